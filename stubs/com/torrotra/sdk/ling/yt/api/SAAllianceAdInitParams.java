// Stand-in for the SA alliance ad SDK's init params: debug and what device data it may use, by name.
package com.torrotra.sdk.ling.yt.api;

import java.util.HashMap;
import java.util.Map;

public class SAAllianceAdInitParams {
    public final Map<String, Object> values = new HashMap<>();

    public static class Builder {
        private final SAAllianceAdInitParams params = new SAAllianceAdInitParams();

        private Builder put(String name, Object value) {
            params.values.put(name, value);
            return this;
        }

        public Builder setDebug(boolean debug) { return put("debug", debug); }
        public Builder setCanUseIMei(boolean can) { return put("canUseIMei", can); }
        public Builder setCustomImei(String imei) { return put("customImei", imei); }
        public Builder setCanUseOaid(boolean can) { return put("canUseOaid", can); }
        public Builder setCustomOaid(String oaid) { return put("customOaid", oaid); }
        public Builder setCanUseLocation(boolean can) { return put("canUseLocation", can); }
        public Builder setCanUseCarrier(boolean can) { return put("canUseCarrier", can); }
        public Builder setCustomCarrier(String carrier) { return put("customCarrier", carrier); }
        public Builder setCanUseMac(boolean can) { return put("canUseMac", can); }
        public Builder setCustomMacAddress(String mac) { return put("customMacAddress", mac); }
        public Builder setEnablePersonalized(boolean on) { return put("enablePersonalized", on); }
        public Builder setCanUseInstallAppList(boolean can) { return put("canUseInstallAppList", can); }
        public Builder setCanUseWifiState(boolean can) { return put("canUseWifiState", can); }

        public SAAllianceAdInitParams build() {
            return params;
        }
    }
}
