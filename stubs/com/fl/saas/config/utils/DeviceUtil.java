// Stand-in for the FL ad SDK's device helper: screen size in pixels, pixel to dip, posting to the main thread.
package com.fl.saas.config.utils;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;

public class DeviceUtil {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static int getMobileHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int px2dip(float px) {
        return (int) (px / Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static void postUI(Runnable runnable) {
        MAIN.post(runnable);
    }
}
