package com.torrotra.sdk.ling.rs.splash;

import com.torrotra.sdk.ling.rs.config.VlionAdError;

/** Stand-in for the Vlion SDK's splash listener. */
public interface VlionSplashListener {
    void onAdLoadSuccess(double price);

    void onAdLoadFailure(VlionAdError error);

    void onAdRenderSuccess();

    void onAdRenderFailure(VlionAdError error);

    void onAdShowFailure(VlionAdError error);

    void onAdExposure();

    void onAdClick();

    void onAdSkip();

    void onAdClose();
}
