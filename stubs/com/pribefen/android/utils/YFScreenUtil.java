// Stand-in for the YF ad SDK's screen helper: screen height in pixels, pixels to dip.
package com.pribefen.android.utils;

import android.content.Context;

public class YFScreenUtil {
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int px2dip(Context context, int px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
