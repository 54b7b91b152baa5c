/*
 * A static entry point that reports the SDK version constant and passes the context and config to
 * the AdSdkManager singleton for initialization.
 */
package com.torrotra.sdk;

import android.content.Context;

import com.torrotra.sdk.config.HXInitConfig;

public class HXSDK {
    public static String getSDKVersion() {
        return SdkConstants.sdkVersion;
    }

    public static void init(Context context, HXInitConfig config) {
        AdSdkManager.getInstance().init(context, config);
    }
}
