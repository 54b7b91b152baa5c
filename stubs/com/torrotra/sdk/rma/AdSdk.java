package com.torrotra.sdk.rma;

import android.content.Context;
import android.text.TextUtils;

import com.torrotra.sdk.ling.rma.AdInitConfig;

/**
 * Stand-in for the second copy of the AdSdk SDK (network 116): the same API as com.torrotra.sdk.ling.rma, with an
 * init config of its own, which the ads of this package check.
 */
public class AdSdk extends com.torrotra.sdk.ling.rma.AdSdk {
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
