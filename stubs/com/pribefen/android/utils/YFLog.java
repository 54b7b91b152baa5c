// Stand-in for the YF ad SDK's logger: writes to the Android log.
package com.pribefen.android.utils;

import android.util.Log;

public class YFLog {
    public static void error(String msg) {
        Log.e("YFAds", msg);
    }

    public static void debug(String msg) {
        Log.d("YFAds", msg);
    }

    public static void info(String msg) {
        Log.i("YFAds", msg);
    }
}
