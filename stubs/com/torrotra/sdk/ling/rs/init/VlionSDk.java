package com.torrotra.sdk.ling.rs.init;

import android.app.Application;
import android.text.TextUtils;

import com.torrotra.sdk.ling.rs.base.util.init.VlionSdkConfig;

/**
 * Stand-in for the Vlion ad SDK's entry point (an ad service, not rebuilt here): init takes the app id; an app id
 * that is blank, or a missing application, leaves the SDK uninitialized, and its loads then fail.
 */
public class VlionSDk {
    private static VlionSdkConfig config;
    private static boolean personalizedAdState = true;

    public static void init(Application application, VlionSdkConfig sdkConfig) {
        if (application != null && sdkConfig != null && !TextUtils.isEmpty(sdkConfig.getAppId())) {
            config = sdkConfig;
        }
    }

    public static boolean isInitialized() {
        return config != null;
    }

    public static void setPersonalizedAdState(boolean state) {
        personalizedAdState = state;
    }
}
