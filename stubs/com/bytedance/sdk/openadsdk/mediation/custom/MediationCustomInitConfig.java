// Stand-in for the ad mediation platform's MediationCustomInitConfig (an ad service, not rebuilt): the custom
// network's app settings from the console, handed to the init loader. The adapters read the app id as a,
// getAppId and getAppToken.
package com.bytedance.sdk.openadsdk.mediation.custom;

public class MediationCustomInitConfig {
    private final String appId;
    private final String appKey;
    private final String customAdapterJson;

    public MediationCustomInitConfig(String appId, String appKey, String customAdapterJson) {
        this.appId = appId;
        this.appKey = appKey;
        this.customAdapterJson = customAdapterJson;
    }

    public String getAppId() {
        return appId;
    }

    public String a() {
        return appId;
    }

    public String getAppToken() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getCustomAdapterJson() {
        return customAdapterJson;
    }
}
