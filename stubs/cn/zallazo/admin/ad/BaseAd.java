// Stand-in for the JZ ad SDK's base of every ad: the context, the ad id and the scenes that a load sends.
package cn.zallazo.admin.ad;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.zallazo.admin.JZAdSdk;
import cn.zallazo.admin.exception.JZAdError;

import java.util.Map;

public class BaseAd {
    /** The code of a load before a successful init. */
    public static final int ERROR_NOT_INIT = 40000;
    /** The code of a load whose ad id is blank. */
    public static final int ERROR_NO_AD_ID = 40001;
    protected Context context;
    protected String adId;
    protected Map<String, String> scenes;

    public BaseAd(Context context) {
        this.context = context;
    }

    public void setJZAdId(String adId) {
        this.adId = adId;
    }

    public void setJZScenes(Map<String, String> scenes) {
        this.scenes = scenes;
    }

    public Context getContext() {
        return context;
    }

    /** The error that stops a load, or null when it may go on. */
    protected JZAdError checkLoad() {
        if (JZAdSdk.getInstance().debug) {
            Log.d("JZAdSdk", getClass().getSimpleName() + " load, adId: " + adId + ", scenes: " + scenes);
        }
        if (JZAdSdk.getInstance().getContext() == null) {
            return new JZAdError(ERROR_NOT_INIT, "SDK未初始化");
        }
        return TextUtils.isEmpty(adId) ? new JZAdError(ERROR_NO_AD_ID, "广告位id为空") : null;
    }

    public void release() {
        context = null;
    }
}
