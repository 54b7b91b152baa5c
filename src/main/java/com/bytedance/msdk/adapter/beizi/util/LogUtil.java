package com.bytedance.msdk.adapter.beizi.util;

import android.util.Log;

/**
 * Log of the BeiZi custom adapter: info lines with the tag and message as given.
 */
public class LogUtil {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
