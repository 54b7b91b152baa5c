// Stand-in for the YF ad SDK's utilities: the main-thread handler.
package com.pribefen.android.utils;

import android.os.Handler;
import android.os.Looper;

public class YFUtil {
    public static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
}
