package com.torrotra.sdk.ling.mc.mgc.manage;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

/**
 * Stand-in for the Magic ad SDK's entry point (network 115; an ad service, not rebuilt here): init answers on the
 * caller's thread, failing with a blank app id or a missing context; once it succeeded, loads may run.
 */
public class MagicAdSDK {
    private static String appId;

    public static void init(Context context, String id, MagicPrivateConfig config, MagicInitAdListener listener) {
        if (context == null || TextUtils.isEmpty(id)) {
            listener.onMagicAdInitError(context == null ? "context is null" : "app id is empty");
            return;
        }
        appId = id;
        listener.onMagicAdInitSuccess();
    }

    public static boolean isInitialized() {
        return appId != null;
    }

    public static void setPersonalizedAdState(boolean state) {
        Log.d("AdNetStub", "Magic personalized ads " + state);
    }
}
