// Stand-in for the Fission ad SDK's init config.
package com.zm.fissionsdk.api;

import com.zm.fissionsdk.api.interfaces.IFissionRuntime;

import java.util.HashMap;
import java.util.Map;

public class FissionConfig {
    String appId;
    String token;
    boolean debug;
    boolean allowShowNotification;
    boolean showDownloadToast;
    IFissionRuntime runtime;
    FissionSensitivityController controller;
    final Map<String, Object> globalConfig = new HashMap<>();

    public static class Builder {
        private final FissionConfig config = new FissionConfig();

        public Builder setAppId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder setToken(String token) {
            config.token = token;
            return this;
        }

        public Builder setDebug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder setAllowShowNotification(boolean allow) {
            config.allowShowNotification = allow;
            return this;
        }

        public Builder setShowDownloadToast(boolean show) {
            config.showDownloadToast = show;
            return this;
        }

        public Builder setFissionRuntime(IFissionRuntime runtime) {
            config.runtime = runtime;
            return this;
        }

        public Builder setSensitivityController(FissionSensitivityController controller) {
            config.controller = controller;
            return this;
        }

        public Builder addGlobalConfig(String key, Object value) {
            config.globalConfig.put(key, value);
            return this;
        }

        public FissionConfig build() {
            return config;
        }
    }
}
