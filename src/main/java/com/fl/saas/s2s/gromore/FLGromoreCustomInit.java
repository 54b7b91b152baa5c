/*
 * Starts the FL SDK with the app id the mediation side gives. This happens both when the mediation
 * layer initializes this network and, through checkInit, before each load.
 */
package com.fl.saas.s2s.gromore;

import android.content.Context;
import android.text.TextUtils;

import com.fl.saas.config.utils.LogcatUtil;
import com.fl.saas.ydsdk.manager.YdConfig;

import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitConfig;

import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitLoader;

import java.util.Map;

public class FLGromoreCustomInit extends MediationCustomInitLoader {
    @Override
    public void initializeADN(Context context, MediationCustomInitConfig gmCustomInitConfig, Map<String, Object> customConfig) {
        LogcatUtil.d("YdSdk-FLGromoreCustomInit", "initializeADN:" + isInit());
        if (!YdConfig.isInit()) {
            YdConfig.getInstance().init(context, gmCustomInitConfig.getAppId());
        }

        // The init is repeated off the main thread only as a guard before reporting success. When
        // this loader already counts as initialized, no success callback is made here.
        if (!isInit()) {
            new Thread(() -> {
                if (!YdConfig.isInit()) {
                    YdConfig.getInstance().init(context, gmCustomInitConfig.getAppId());
                }
                callInitSuccess();
            }).start();
        }
    }

    @Override
    public String getNetworkSdkVersion() {
        return "2.9.0";
    }

    public static void checkInit(Context context, String customAppId) {
        // An empty app id is skipped rather than passed to init.
        if (!TextUtils.isEmpty(customAppId) && !YdConfig.isInit()) {
            YdConfig.getInstance().init(context, customAppId);
        }
    }
}
