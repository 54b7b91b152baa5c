package com.qy.sdk.ads.rewardvideo;

import android.app.Activity;

import com.qy.sdk.ads.QYBaseAd;
import com.qy.sdk.ads.QYError;

/** Stand-in for the QY reward video: shown, it plays through, rewards, then closes; once destroyed it errors. */
public class QYRewardVideo extends QYBaseAd {
    private final QYRewardVideoEventListener listener;

    public QYRewardVideo(Activity activity, String spaceId, QYRewardVideoEventListener listener) {
        super(spaceId);
        this.listener = listener;
    }

    public void loadAD() {
        load();
    }

    @Override
    protected void onFailed(QYError error) {
        listener.onADFailed(error);
    }

    @Override
    protected void onLoaded() {
        listener.onADLoaded();
    }

    public void showAD() {
        if (!isValid()) {
            listener.onADError(new QYError(5003, "ad is not valid"));
            return;
        }
        listener.onADExposed();
        listener.onVideoComplete();
        listener.onRewards();
        listener.onADClosed();
    }
}
