package com.torrotra.sdk.ling.rma;

import android.content.Context;
import android.text.TextUtils;

/**
 * Stand-in for the "AdSdk" ad SDK's entry point (network 113, and the base of its 116 copy in com.torrotra.sdk.rma; an
 * ad service, not rebuilt here): init takes the app id from its config; a blank app id or a missing context leaves it
 * uninitialized, and its loads then fail.
 */
public class AdSdk {
    private static AdInitConfig config;

    public static void init(Context context, AdInitConfig initConfig) {
        if (context != null && initConfig != null && !TextUtils.isEmpty(initConfig.getAppId())) {
            config = initConfig;
        }
    }

    public static boolean isInitialized() {
        return config != null;
    }
}
