/*
 * Writes OAID messages to logcat under the tag OAID, but only while the static debug flag is set.
 */
package ad.core;

import android.util.Log;

public abstract class OaidLog {
    public static boolean debug;

    public static void log(Object obj) {
        if (debug) {
            if (obj == null) {
                obj = "<null>";
            }
            Log.d("OAID", obj.toString());
        }
    }
}
