// Stand-in for the WM SDK's utilities: the installed-app check and the calendar-day check.
package com.talnobex.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.Calendar;

public class Utils {
    public static boolean checkAppInstalled(Context context, String packageName) {
        if (packageName == null || packageName.isEmpty()) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Whether today is a later calendar day than the day of the given time. */
    public static boolean isNextDay(long time, String tag) {
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        Calendar now = Calendar.getInstance();
        return now.get(Calendar.YEAR) > then.get(Calendar.YEAR)
                || now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) > then.get(Calendar.DAY_OF_YEAR);
    }
}
