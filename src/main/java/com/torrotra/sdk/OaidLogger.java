/*
 * Writes messages to the Android info log under tag OAID, but only when enabled is true.
 */
package com.torrotra.sdk;

import android.util.Log;

public final class OaidLogger {
    private static boolean enabled;

    public static void log(Object msg) {
        if (!enabled) {
            return;
        }
        if (msg == null) {
            msg = "<null>";
        }
        Log.i("OAID", msg.toString());
    }
}
