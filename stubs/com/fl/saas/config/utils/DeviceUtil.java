// Stand-in for the FL ad SDK's device helper: screen size in pixels, pixel to dip, posting to the main thread.
package com.fl.saas.config.utils;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;

public class DeviceUtil {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    // The privacy settings and values that the app gives, which the SDK's init hands on.
    public static java.util.Map<String, Object> customMap;
    public static boolean personalizedState = true;
    public static boolean enableCollectAppInstallStatus = true;
    public static String channelId;
    public static com.fl.saas.adx.base.bean.CustomLocation customLocation;
    public static boolean isCanUseAndroid = true, isCanUseMac = true, isCanUseIMEI = true, isCanUseIMSI = true,
            isCanUseBootID = true, isCanUseLocation = true;
    public static String androidId, macAddress, imei;

    public static String getAndroidID() {
        return androidId;
    }

    public static String getMacAddress() {
        return macAddress;
    }

    public static String getImei() {
        return imei;
    }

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
