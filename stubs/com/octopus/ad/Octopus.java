package com.octopus.ad;

import android.content.Context;
import android.text.TextUtils;

/**
 * Stand-in for the Octopus ad SDK's entry point. A blank app id leaves the SDK uninitialized, and every load then
 * fails.
 */
public class Octopus {
    private static String appId;
    private static OctopusAdSdkController controller;
    private static boolean downloadDirect;
    private static int timeout;
    private static boolean limitPersonalAds;

    public static void init(Context context, String id, OctopusAdSdkController sdkController) {
        if (context != null && !TextUtils.isEmpty(id)) {
            appId = id;
            controller = sdkController;
        }
    }

    static boolean isInitialized() {
        return appId != null;
    }

    public static void setIsDownloadDirect(boolean direct) {
        downloadDirect = direct;
    }

    public static void setTimeout(int millis) {
        timeout = millis;
    }

    public static void setLimitPersonalAds(boolean limit) {
        limitPersonalAds = limit;
    }
}
