package com.qy.sdk.ads;

import android.content.Context;
import android.text.TextUtils;

import java.util.Map;

/**
 * Stand-in for the QY ad SDK's entry point (an ad service, not rebuilt here): init takes the app id from its config;
 * a blank app id or a missing context leaves it uninitialized, and its loads then fail.
 */
public class QYAdSdk {
    private static QYSdkConfig config;
    private static Map<String, Object> convOptInfo;
    private static int personalizedState;

    public static void init(Context context, QYSdkConfig sdkConfig) {
        if (context != null && sdkConfig != null && !TextUtils.isEmpty(sdkConfig.getAppId())) {
            config = sdkConfig;
        }
    }

    public static boolean isInitialized() {
        return config != null;
    }

    public static void setConvOptInfo(Map<String, Object> info) {
        convOptInfo = info;
    }

    public static void setPersonalizedState(int state) {
        personalizedState = state;
    }
}
