// Stand-in for the WM SDK's log: each level goes to android.util.Log under one tag.
package com.talnobex.common.utils;

import android.util.Log;

public class DebugLog {
    public static final String TAG = "WMLog";

    public static void common_w(String message) {
        Log.w(TAG, message);
    }

    public static void common_all(String message) {
        Log.i(TAG, message);
    }

    public static void common_weak(String message) {
        Log.d(TAG, message);
    }
}
