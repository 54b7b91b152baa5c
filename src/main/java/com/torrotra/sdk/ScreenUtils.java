/*
 * Converts a size by screen density and reads the screen's width and height in pixels from the
 * context's display metrics.
 */
package com.torrotra.sdk;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸计算工具类
 */
public class ScreenUtils {

    /**
     * px转换dp
     */
    public static int dpToPx(Context context, float px) {
        // A null context, or any error while reading the metrics, yields 0.
        if (context == null) {
            return 0;
        }
        float density = 0;
        try {
            density = context.getResources().getDisplayMetrics().density;
        } catch (Throwable t) {
            return 0;
        }
        // The value is divided by density, and adding 0.5 before truncation rounds to the nearest
        // integer. For example, 301 at density 2.0 gives 150.5 + 0.5 = 151.
        return (int) ((px / density) + 0.5f);
    }

    /**
     * 获取屏幕宽px
     */
    public static float getScreenWidth(Context context) {
        // There is no null guard here, so a null context throws.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    /**
     * 获取屏幕高px
     */
    public static float getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

}
