// Stand-in for the YF ad SDK's init settings: the app id, and the privacy and device settings kept by name.
package com.pribefen.android;

import com.pribefen.android.model.YFLocation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YFAdsConfig {
    final String appId;
    final Map<String, Object> settings = new HashMap<>();

    private YFAdsConfig(String appId) {
        this.appId = appId;
    }

    public static class YFAdsConfigBuilder {
        private final String appId;

        public YFAdsConfigBuilder(String appId) {
            this.appId = appId;
        }

        public YFAdsConfig builder() {
            return new YFAdsConfig(appId);
        }
    }

    public void setAppName(String v) { settings.put("appName", v); }
    public void setAppPackage(String v) { settings.put("appPackage", v); }
    public void setAppVer(String v) { settings.put("appVer", v); }
    public void setCanUseAppList(boolean v) { settings.put("canUseAppList", v); }
    public void setCanUseAndroidId(boolean v) { settings.put("canUseAndroidId", v); }
    public void setCanUseLocation(boolean v) { settings.put("canUseLocation", v); }
    public void setCanUseOaid(boolean v) { settings.put("canUseOaid", v); }
    public void setCanUseWifiState(boolean v) { settings.put("canUseWifiState", v); }
    public void setCanUsePhoneState(boolean v) { settings.put("canUsePhoneState", v); }
    public void setCanUseWriteExternal(boolean v) { settings.put("canUseWriteExternal", v); }
    public void setDevAndroidId(String v) { settings.put("devAndroidId", v); }
    public void setDevAppList(List<String> v) { settings.put("devAppList", v); }
    public void setDevOaid(String v) { settings.put("devOaid", v); }
    public void setDevImei(String v) { settings.put("devImei", v); }
    public void setDevMacAddress(String v) { settings.put("devMacAddress", v); }
    public void setYLLocation(YFLocation v) { settings.put("location", v); }
    public void setCloseAppReceiver(boolean v) { settings.put("closeAppReceiver", v); }
    public void setLimitPersonal(boolean v) { settings.put("limitPersonal", v); }
    public void setCustomDefine(Map<String, Object> v) { settings.put("customDefine", v); }
    public void setUserDefine(Map<String, Object> v) { settings.put("userDefine", v); }
    public void setExtDefine(Map<String, Object> v) { settings.put("extDefine", v); }
}
