// Stand-in for the SA ad SDK's entry point: init with an app id, then a manager that creates ad objects.
package com.seldenix.ssp.ad.api;

import android.content.Context;
import android.text.TextUtils;

public class SAAllianceAdSdk {
    static volatile String appId;
    private static final SAAllianceAdManager manager = new SAAllianceAdManager();

    public static String getYouTuiADNSDKVersion() {
        return "5.6.1";
    }

    /** A blank app id fails; any other starts the SDK. */
    public static void init(String appId, Context context, SAAllianceAdInitParams params, YTAdInitSdkListener listener) {
        if (TextUtils.isEmpty(appId) || context == null) {
            listener.initResult(false, "init fail, appId or context is empty");
            return;
        }
        SAAllianceAdSdk.appId = appId;
        listener.initResult(true, null);
    }

    public static SAAllianceAdManager getSAAllianceAdManager() {
        return manager;
    }
}
