// Stand-in for the SA alliance ad SDK (com.torrotra.sdk.ling.yt), not the SDK; its class name is probed. init answers
// on the main looper: success for an app id, a failure for a blank one. Ads are loaded through the manager's
// SAAllianceAd.
package com.torrotra.sdk.ling.yt.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class SAAllianceAdSdk {
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final SAAllianceAdManager manager = new SAAllianceAdManager();
    static boolean initialized;

    public static void init(String appId, Context context, SAAllianceAdInitParams params, YTAdInitSdkListener listener) {
        MAIN.post(() -> {
            boolean ok = appId != null && !appId.trim().isEmpty();
            initialized |= ok;
            listener.initResult(ok, ok ? "ok" : "app id is blank");
        });
    }

    public static SAAllianceAdManager getSAAllianceAdManager() {
        return manager;
    }
}
