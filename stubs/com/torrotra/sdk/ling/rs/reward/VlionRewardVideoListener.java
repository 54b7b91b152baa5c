package com.torrotra.sdk.ling.rs.reward;

import com.torrotra.sdk.ling.rs.config.VlionAdError;

/** Stand-in for the Vlion SDK's reward-video listener. */
public interface VlionRewardVideoListener {
    void onAdLoadSuccess(double price);

    void onAdLoadFailure(VlionAdError error);

    void onAdRenderSuccess();

    void onAdRenderFailure(VlionAdError error);

    void onAdShowFailure(VlionAdError error);

    void onAdPlayFailure(VlionAdError error);

    void onAdExposure();

    void onVideoStart();

    void onVideoCompleted();

    void onAdReward();

    void onAdVideoSkip();

    void onAdClick();

    void onAdClose();
}
