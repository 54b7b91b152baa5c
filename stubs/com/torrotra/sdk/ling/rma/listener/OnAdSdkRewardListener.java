package com.torrotra.sdk.ling.rma.listener;

import com.torrotra.sdk.ling.rma.manager.model.AdError;

/** Stand-in for the AdSdk reward ad listener. */
public interface OnAdSdkRewardListener {
    void onAdSucceed();
    void onAdFailed(AdError error);
    void onAdExposure();
    void onAdClicked();
    void onAdClose();
    void onVideoComplete();
    void onAdReward();
}
