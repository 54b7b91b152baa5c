// Stand-in for the UBiX ad SDK's internals (an ad service): its log: android.util.Log.
package com.evvolin.ssp.ad;

import android.util.Log;

public class AdLogger {
    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
