// Stand-in for the WM SDK's dex helper: keeps the Activity on top, which its ads show over.
package com.talnobex.appsdkdex;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class WMDexAdHelper {
    private static WeakReference<Activity> currentActivity = new WeakReference<>(null);

    public static void setCurrentActivity(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    public static Activity getCurrentActivity() {
        return currentActivity.get();
    }
}
