// Stand-in for the FL ad SDK's logger: writes to the Android log.
package com.fl.saas.config.utils;

import android.util.Log;

public class LogcatUtil {
    public static void d(String msg) {
        Log.d("YdSdk", msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void debug(Throwable e) {
        Log.d("YdSdk", "caught", e);
    }
}
