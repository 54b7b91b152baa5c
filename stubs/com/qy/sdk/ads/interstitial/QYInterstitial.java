package com.qy.sdk.ads.interstitial;

import android.app.Activity;

import com.qy.sdk.ads.QYBaseAd;
import com.qy.sdk.ads.QYError;

/** Stand-in for the QY interstitial ad: shown on an Activity, it is exposed, then closed. */
public class QYInterstitial extends QYBaseAd {
    private final QYInterstitialEventListener listener;

    public QYInterstitial(Activity activity, String spaceId, QYInterstitialEventListener listener) {
        super(spaceId);
        this.listener = listener;
    }

    public void loadAD() {
        load();
    }

    @Override
    protected void onFailed(QYError error) {
        listener.onError(error);
    }

    @Override
    protected void onLoaded() {
        listener.onReceive();
    }

    public void showAD(Activity activity) {
        listener.onADExposed();
        listener.onClosed();
    }
}
