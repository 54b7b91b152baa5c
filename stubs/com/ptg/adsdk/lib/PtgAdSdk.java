package com.ptg.adsdk.lib;

import android.content.Context;
import android.text.TextUtils;

import com.ptg.adsdk.lib.provider.PtgAdNative;

/**
 * Stand-in for the PTG ad SDK's entry point: init with the media id and secret, then get() the loader. A blank
 * media id leaves the SDK uninitialized, and every load then fails.
 */
public class PtgAdSdk {
    private static PtgSDKConfig config;
    private static final PtgAdNative adNative = new PtgAdNative();

    public static void init(Context context, PtgSDKConfig sdkConfig) {
        if (context != null && sdkConfig != null && !TextUtils.isEmpty(sdkConfig.getMediaId())) {
            config = sdkConfig;
        }
    }

    public static boolean isInitialized() {
        return config != null;
    }

    public static PtgAdNative get() {
        return adNative;
    }
}
