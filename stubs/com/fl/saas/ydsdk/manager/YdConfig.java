// Stand-in for the FL ("Yd") ad SDK's configuration: init with an app id, and the check that each ad request meets.
// There is no ad server: a slot key NAME:PRICE bids PRICE (e.g. "1001:35.5"), any other bids 0.
package com.fl.saas.ydsdk.manager;

import android.content.Context;
import android.text.TextUtils;

import com.fl.saas.config.exception.YdError;
import com.fl.saas.config.utils.LogcatUtil;
import com.torrotra.sdk.ling.fl.saas.adx.api.FLParamConfig;

public class YdConfig {
    private static final YdConfig INSTANCE = new YdConfig();
    private String appId;

    public static YdConfig getInstance() {
        return INSTANCE;
    }

    public static boolean isInit() {
        return INSTANCE.appId != null;
    }

    public void init(Context context, String appId) {
        if (TextUtils.isEmpty(appId)) {
            LogcatUtil.d("YdConfig", "init refused: empty app id");
            return;
        }
        this.appId = appId;
    }

    /** Init as the HX SDK calls it: the app key, device settings and debug flag change nothing here. */
    public void init(Context context, String appId, String appKey, FLParamConfig paramConfig, boolean debug) {
        init(context, appId);
    }

    public void setCustomMap(java.util.Map<String, Object> customMap) {
        LogcatUtil.d("YdConfig", "custom map " + customMap);
    }

    public void setPersonalizedState(boolean state) {
        LogcatUtil.d("YdConfig", "personalized ads " + state);
    }

    public void setEnableCollectAppInstallStatus(boolean enable) {
        LogcatUtil.d("YdConfig", "collect app install status " + enable);
    }

    /** The error that a request for this slot key meets, or null when it loads. */
    public YdError check(String key) {
        if (appId == null) {
            return YdError.create(10000, "sdk not init");
        }
        if (TextUtils.isEmpty(key)) {
            return YdError.create(10001, "key is empty");
        }
        return null;
    }

    public static double priceOf(String key) {
        int at = key == null ? -1 : key.lastIndexOf(':');
        try {
            return at < 0 ? 0 : Double.parseDouble(key.substring(at + 1));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
