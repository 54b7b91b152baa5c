// Stand-in for the ad platform's ad manager (an ad service, not rebuilt), which the tree reaches through s_2.a():
// its version, and the TTAdNative that loads ads, once the platform started.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    static final String SDK_VERSION = "stand-in";

    public String getSDKVersion() {
        return SDK_VERSION;
    }

    /** Null until the platform started with an app id, as the platform gives no loader before. */
    public TTAdNative createAdNative(Context context) {
        return s_2.isStarted() ? new TTAdNative(context) : null;
    }
}
