// Stand-in for the BH ad SDK's entry point, not the vendor's code: init calls back true for an app id and false for a
// blank one (loads fail until an init succeeds); the base URL is kept and never called. Callbacks run on the main
// looper.
package com.bravalia.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

public class BHAdSdk {
    public static final String TAG = "AdNetStub";
    private static BHAdSdk instance;
    private String wxAppId;
    private String baseHttp;
    private boolean initialized;

    public interface BHInitCallback {
        void onInitResult(boolean result);

        void onOaidSuccess();
    }

    public static synchronized BHAdSdk getInstance() {
        if (instance == null) {
            instance = new BHAdSdk();
        }
        return instance;
    }

    public void setBHWxAppId(String wxAppId) {
        this.wxAppId = wxAppId;
    }

    public void setBHBaseHttp(String baseHttp) {
        this.baseHttp = baseHttp;
    }

    public void initBH(Context context, String appId, BHInitCallback callback) {
        Log.i(TAG, "init appId:" + appId + " wxAppId:" + wxAppId);
        initialized |= !TextUtils.isEmpty(appId);
        post(() -> callback.onInitResult(!TextUtils.isEmpty(appId)));
    }

    public boolean isInitialized() {
        return initialized;
    }

    public static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
