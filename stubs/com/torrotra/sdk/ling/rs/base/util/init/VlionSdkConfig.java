package com.torrotra.sdk.ling.rs.base.util.init;

/** Stand-in for the Vlion SDK's init settings. */
public class VlionSdkConfig {
    private String appId;
    private String appKey;
    private boolean enableLog;
    private VlionPrivateController privateController;

    public String getAppId() {
        return appId;
    }

    public static class Builder {
        private final VlionSdkConfig config = new VlionSdkConfig();

        public Builder setAppId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder setAppKey(String appKey) {
            config.appKey = appKey;
            return this;
        }

        public Builder setEnableLog(boolean enableLog) {
            config.enableLog = enableLog;
            return this;
        }

        public Builder setPrivateController(VlionPrivateController privateController) {
            config.privateController = privateController;
            return this;
        }

        public VlionSdkConfig build() {
            return config;
        }
    }
}
