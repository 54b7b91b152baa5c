package com.torrotra.sdk.ling.rma.listener;

import com.torrotra.sdk.ling.rma.manager.model.AdError;

/** Stand-in for the AdSdk interstitial ad listener. */
public interface OnAdSdkInterstitialListener {
    void onAdSucceed();
    void onAdFailed(AdError error);
    void onAdExposure();
    void onAdClicked();
    void onAdClose();
}
