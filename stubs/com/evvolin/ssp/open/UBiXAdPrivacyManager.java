// Stand-in for the UBiX ad SDK's privacy manager: the values the app allows or gives, by name.
package com.evvolin.ssp.open;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UBiXAdPrivacyManager {
    public final Map<String, Object> values = new HashMap<>();

    public static class Builder {
        private final UBiXAdPrivacyManager manager = new UBiXAdPrivacyManager();

        private Builder put(String name, Object value) {
            manager.values.put(name, value);
            return this;
        }

        public Builder setCanUseLocation(boolean can) { return put("canUseLocation", can); }
        public Builder setCanUseWifiState(boolean can) { return put("canUseWifiState", can); }
        public Builder setCanUseWriteExternal(boolean can) { return put("canUseWriteExternal", can); }
        public Builder setCanUseMacAddress(boolean can) { return put("canUseMacAddress", can); }
        public Builder setMacAddress(String mac) { return put("macAddress", mac); }
        public Builder setCanUseOaid(boolean can) { return put("canUseOaid", can); }
        public Builder setDevOaid(String oaid) { return put("devOaid", oaid); }
        public Builder setCanUsePhoneState(boolean can) { return put("canUsePhoneState", can); }
        public Builder setCanGetAppList(boolean can) { return put("canGetAppList", can); }
        public Builder setAppList(List<String> apps) { return put("appList", apps); }
        public Builder setCanUseAndroidId(boolean can) { return put("canUseAndroidId", can); }
        public Builder setAndroidId(String androidId) { return put("androidId", androidId); }
        public Builder setDevImei(String imei) { return put("devImei", imei); }
        public Builder setPersonalizedState(int state) { return put("personalizedState", state); }
        public Builder setProgrammaticRecommendState(boolean on) { return put("programmaticRecommend", on); }

        public UBiXAdPrivacyManager build() {
            return manager;
        }
    }
}
