// Stand-in for the UBiX ad SDK's reward video listener.
package com.evvolin.ssp.open.video;

import com.evvolin.ssp.open.AdError;

public interface UBiXRewardVideoAdListener {
    void onVideoCached();

    void onAdLoadSucceed();

    void onAdExposed();

    void onAdClosed();

    void onVideoRewarded();

    void onVideoPlayStarted();

    void onVideoPlayCompleted();

    void onVideoSkipped();

    void onVideoClicked();

    void onError(AdError error);

    void onVideoRewardVerify(boolean verified, UBiXRewardInfo info);
}
