package com.qy.sdk.ads.rewardvideo;

import com.qy.sdk.ads.QYError;

/** Stand-in for the QY SDK's reward-video listener. */
public interface QYRewardVideoEventListener {
    void onADLoaded();

    void onADFailed(QYError error);

    void onADError(QYError error);

    void onADExposed();

    void onADClicked();

    void onVideoComplete();

    void onRewards();

    void onADClosed();
}
