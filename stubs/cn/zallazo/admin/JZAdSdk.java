// Stand-in for the JZ ad SDK's entry point (an ad service, served by no registry): keeps the settings that the app
// gives and answers init on the main looper, a success for a context and a non-blank app id.
package cn.zallazo.admin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class JZAdSdk {
    private static final JZAdSdk INSTANCE = new JZAdSdk();
    public String baseHttp;
    public boolean debug;
    public String wxAppId;
    private Context context;
    private String appId;

    public interface JZInitCallback {
        void onInitResult(boolean success);
    }

    public static JZAdSdk getInstance() {
        return INSTANCE;
    }

    public void setJZBaseHttp(String baseHttp) {
        this.baseHttp = baseHttp;
    }

    public void setJZDebug(boolean debug) {
        this.debug = debug;
    }

    public void setJZWxAppId(String wxAppId) {
        this.wxAppId = wxAppId;
    }

    public void initJZ(Context context, String appId, JZInitCallback callback) {
        boolean success = context != null && !TextUtils.isEmpty(appId);
        if (success) {
            this.context = context.getApplicationContext();
            this.appId = appId;
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.onInitResult(success));
    }

    /** The application context that init was given; null before. */
    public Context getContext() {
        return context;
    }

    public String getAppId() {
        return appId;
    }
}
