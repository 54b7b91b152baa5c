package com.bytedance.msdk.adapter.hx;

import android.util.Log;

/**
 * Log of the HX custom adapters: info and error lines with the tag and message as given.
 */
public class HXGMLogUtil {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
