// Stand-in for the UBiX ad SDK's internals (an ad service): sends ad events; here each report is logged under its tag.
package com.evvolin.ssp.ad;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class EventReporter {
    public static final String TAG = "UBiXEvent";
    private static EventReporter instance;

    public static synchronized EventReporter getInstance(Context context) {
        if (instance == null) {
            instance = new EventReporter();
        }
        return instance;
    }

    public void report(String code, String extra, Map<?, ?> params) {
        Log.i(TAG, code + " " + extra + " " + new java.util.TreeMap<>(params));
    }
}
