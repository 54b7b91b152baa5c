/*
 * Initializes the SAAllianceAd SDK for the mediation layer and reports the SDK version.
 * initializeADN runs on the thread pool: it builds init parameters from the optional map keyed by
 * YTParams constants, calls SAAllianceAdSdk.init, and then reports success upward.
 */
package com.seldenix.ssp.adapter.gromore.custom;

import android.content.Context;
import android.util.Log;

import com.seldenix.ssp.ad.api.SAAllianceAdInitParams;
import com.seldenix.ssp.ad.api.SAAllianceAdSdk;
import com.seldenix.ssp.ad.api.YTAdInitSdkListener;
import com.seldenix.ssp.adapter.gromore.common.YTParams;
import com.seldenix.ssp.adapter.gromore.utils.YTThreadUtils;

import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitConfig;

import java.util.Map;

import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitLoader;

/**
 * 穿山甲自定义渠道的初始化adapter示例
 */
public class YTCustomerInitAdapter extends MediationCustomInitLoader {

    @Override
    public String getNetworkSdkVersion() {
        // The version string comes straight from the SAAllianceAd SDK.
        return SAAllianceAdSdk.getYouTuiADNSDKVersion();
    }

    @Override
    public String getSdkInfo(Context context, Map<String, Object> map) {
        return super.getSdkInfo(context, map);
    }

    @Override
    public void initializeADN(Context context, MediationCustomInitConfig mediationCustomInitConfig, Map<String, Object> map) {

        YTThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                SAAllianceAdInitParams.Builder params = new SAAllianceAdInitParams.Builder();
                // Debug starts enabled and is changed only when the map contains IS_DEBUG.
                params.setDebug(true);
                if (null != map) {
                    if (map.containsKey(YTParams.USE_WX_MINI_PROGRAM)) {
                        // Values are cast to Boolean, so a value of another type under this key
                        // throws ClassCastException.
                        params.setEnableWeChatMiniProgram((Boolean) map.get(YTParams.USE_WX_MINI_PROGRAM));
                    }

                    if (map.containsKey(YTParams.IS_DEBUG)) {
                        params.setDebug((Boolean) map.get(YTParams.IS_DEBUG));
                    }

                    if (map.containsKey(YTParams.CUSTOM_OAID)) {
                        // toString is called on the value, so a key that is present with a null
                        // value throws NullPointerException.
                        params.setCustomOaid(map.get(YTParams.CUSTOM_OAID).toString());
                    }

                    if (map.containsKey(YTParams.CERT_PEM_PATH)) {
                        params.setOAIDCertPem(map.get(YTParams.CERT_PEM_PATH).toString());
                    }
                }
                // The value from a() on the init config is the first argument; the result callback
                // only logs success or the error message.
                SAAllianceAdSdk.init(mediationCustomInitConfig.a(), context, params.build(), new YTAdInitSdkListener() {
                    @Override
                    public void initResult(boolean isSuccess, String errMsg) {
                        if (isSuccess) {
                            Log.e("YtSdkAdapter", "init success:" + mediationCustomInitConfig.a());
                        } else {
                            Log.e("YtSdkAdapter", "init error msg:" + errMsg);
                        }
                    }
                });

                // Success is reported right after the init call returns and not from initResult,
                // so the mediation layer is told the init succeeded whatever initResult later
                // reports.
                callInitSuccess();
            }
        });
    }
}
