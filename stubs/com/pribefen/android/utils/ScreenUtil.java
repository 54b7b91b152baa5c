// Stand-in for the YF ad SDK's screen helper: dip to pixels, screen width in pixels.
package com.pribefen.android.utils;

import android.content.Context;

public class ScreenUtil {
    public static int dip2px(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
