// Stand-in for the ad platform's SDK entry, which the tree names only s_2 (an ad service, not rebuilt): c inits
// with a config, f starts and answers success when the config holds an app id and fail otherwise, a gives the
// ad manager.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.text.TextUtils;

public class s_2 {
    /** The answer to a start. */
    public interface a_2 {
        void success();

        void fail(int code, String msg);
    }

    static final int ERROR_NO_APP_ID = 4000;
    private static final TTAdManager MANAGER = new TTAdManager();
    private static n_2 config;
    private static boolean started;

    public static void c(Context context, n_2 adConfig) {
        config = adConfig;
    }

    public static void f(a_2 callback) {
        started = config != null && !TextUtils.isEmpty(config.getAppId());
        if (started) {
            callback.success();
        } else {
            callback.fail(ERROR_NO_APP_ID, "the config has no app id");
        }
    }

    public static TTAdManager a() {
        return MANAGER;
    }

    static boolean isStarted() {
        return started;
    }
}
