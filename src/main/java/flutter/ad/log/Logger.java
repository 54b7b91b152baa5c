package flutter.ad.log;

import android.util.Log;

/**
 * The plugin's log. Debug output is on until init turns it off (logType "NONE").
 */
public abstract class Logger {
    public static boolean debugEnabled = true;

    public static void setDebugEnabled(boolean debugEnabled) {
        Logger.debugEnabled = debugEnabled;
    }

    public static void log(String message) {
        if (debugEnabled) {
            Log.d("bwt_ad_flutter", message);
        }
    }
}
