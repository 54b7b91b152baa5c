package com.torrotra.sdk.ling.rs.interstitial;

import com.torrotra.sdk.ling.rs.config.VlionAdError;

/** Stand-in for the Vlion SDK's interstitial listener. */
public interface VlionInterstitialListener {
    void onAdLoadSuccess(double price);

    void onAdLoadFailure(VlionAdError error);

    void onAdRenderSuccess();

    void onAdRenderFailure(VlionAdError error);

    void onAdShowFailure(VlionAdError error);

    void onAdExposure();

    void onAdClick();

    void onAdClose();
}
