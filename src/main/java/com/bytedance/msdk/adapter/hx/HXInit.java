/*
 * Initializes the HX SDK for the mediation layer on a background thread. initializeADN returns at
 * once on a null config; otherwise the pooled task reads the app id, reports success immediately
 * if the SDK is already initialized, and otherwise builds an init config from the app id and any
 * privacy config held by HXInitManager, calls HXSDK.init, then reports success.
 */
package com.bytedance.msdk.adapter.hx;

import android.content.Context;
import android.text.TextUtils;

import com.torrotra.sdk.HXSDK;
import com.torrotra.sdk.config.HXInitConfig;
import com.torrotra.sdk.config.HXPrivacyConfig;

import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitConfig;

import java.util.Map;

import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitLoader;

public class HXInit extends MediationCustomInitLoader {
    @Override
    public String getNetworkSdkVersion() {
        // A fixed string is reported as the network SDK version.
        return "3.0.0";
    }

    @Override
    public void initializeADN(final Context context, MediationCustomInitConfig mediationCustomInitConfig, Map<String, Object> localExtra) {
        if (mediationCustomInitConfig == null) {
            return;
        }
        HXGMThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                final String appId = mediationCustomInitConfig.a();
                // An empty app id ends the task with neither a success nor a failure callback.
                if (TextUtils.isEmpty(appId)) {
                    return;
                }
                if (isInit()) {
                    callInitSuccess();
                    return;
                }
                // callInitSuccess follows HXSDK.init directly and does not wait for any result
                // from it.
                initSDK(context, appId);
                callInitSuccess();
            }
        });
    }

    /**
     * 初始化
     *
     * @param context 上下文
     * @param appId   appID
     */
    private void initSDK(Context context, String appId) {
        HXInitConfig.Builder builder = new HXInitConfig.Builder();
        builder.setAppId(appId); // 初始化appID设置
        HXPrivacyConfig privacyConfig = HXInitManager.getInstance().getHXPrivacyConfig();
        // The privacy config is optional; without it the SDK is initialized with the app id alone.
        if (privacyConfig != null) {
            builder.setPrivacyConfig(privacyConfig); // 媒体侧用来设置隐私合规
        }
        HXSDK.init(context, builder.build());
    }
}
