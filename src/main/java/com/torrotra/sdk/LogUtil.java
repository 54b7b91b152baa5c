/*
 * Static wrappers that pass tag and message to Android's Log at debug and error levels.
 */
package com.torrotra.sdk;

import android.util.Log;

public class LogUtil {

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
