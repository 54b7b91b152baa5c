// Stand-in for the WM SDK's entry point: init with the app's token and key; the result comes on the main thread.
package com.talnobex.appsdkdex;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Map;

public class WMAdSdk {
    private static volatile boolean initialized;
    private static Context context;

    public interface IInitCallback {
        void onSuccess();

        void onFail(String msg);
    }

    public static boolean isInit() {
        return initialized;
    }

    /** The application's context, once started. */
    public static Context getContext() {
        return context;
    }

    /** A blank token or key fails; both given start the SDK. */
    public static void init(Context context, String appToken, String appKey, Map<String, Object> extra, IInitCallback callback) {
        boolean ok = context != null && !TextUtils.isEmpty(appToken) && !TextUtils.isEmpty(appKey);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ok) {
                WMAdSdk.context = context.getApplicationContext();
                initialized = true;
                callback.onSuccess();
            } else {
                callback.onFail("init fail, appToken or appKey is empty");
            }
        });
    }
}
