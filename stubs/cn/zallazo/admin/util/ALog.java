// Stand-in for the JZ ad SDK's log: android.util.Log.
package cn.zallazo.admin.util;

import android.util.Log;

public class ALog {
    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void innerD(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void innerE(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
