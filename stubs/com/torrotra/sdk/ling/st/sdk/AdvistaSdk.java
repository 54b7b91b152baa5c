package com.torrotra.sdk.ling.st.sdk;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.torrotra.sdk.ling.st.mob.ad.TemplateAd;
import com.torrotra.sdk.ling.st.mob.ad.listener.AdListener;

/**
 * Stand-in for the Advista ad SDK (an ad service, not rebuilt here). It answers on the main thread: init with a
 * blank app id fails; a load before init, or with a blank slot id, fails with a code and a message; else it loads an
 * ad priced as the slot id asks (NAME:PRICE bids PRICE, any other id bids 0) and calls back loaded, then ready.
 */
public class AdvistaSdk {
    public static final int NOT_INIT = 40001;
    public static final int NO_SLOT = 40002;
    private static final AdvistaSdk instance = new AdvistaSdk();
    static final Handler main = new Handler(Looper.getMainLooper());
    private String appId;
    private AdConfig config;

    public static AdvistaSdk getInstance() {
        return instance;
    }

    public void init(String appId, Application application, AdConfig config, InitListener listener) {
        main.post(() -> {
            if (TextUtils.isEmpty(appId) || application == null) {
                listener.onInitFailed(NOT_INIT, "app id or application is missing");
                return;
            }
            this.appId = appId;
            this.config = config;
            listener.onInitSuccess();
        });
    }

    public void loadSplashAd(Context context, AdLoadParams params, AdListener listener) {
        load(params, listener);
    }

    public void loadInterstitialAd(Context context, AdLoadParams params, AdListener listener) {
        load(params, listener);
    }

    public void loadRewardVideoAd(Context context, AdLoadParams params, AdListener listener) {
        load(params, listener);
    }

    public void loadNativeAd(Context context, AdLoadParams params, AdListener listener) {
        load(params, listener);
    }

    private void load(AdLoadParams params, AdListener listener) {
        main.post(() -> {
            if (appId == null) {
                listener.onLoadError(NOT_INIT, "sdk is not initialized");
            } else if (TextUtils.isEmpty(params.getSposId())) {
                listener.onLoadError(NO_SLOT, "slot id is empty");
            } else {
                listener.onAdLoaded(new TemplateAd(params, listener));
                listener.onResourceReady();
            }
        });
    }
}
