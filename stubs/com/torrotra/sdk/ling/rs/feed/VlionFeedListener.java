package com.torrotra.sdk.ling.rs.feed;

import android.view.View;

import com.torrotra.sdk.ling.rs.config.VlionAdError;

/** Stand-in for the Vlion SDK's feed listener. */
public interface VlionFeedListener {
    void onAdLoadSuccess(double price);

    void onAdLoadFailure(VlionAdError error);

    void onAdRenderSuccess(View view);

    void onAdRenderFailure(VlionAdError error);

    void onAdShowFailure(VlionAdError error);

    void onAdExposure();

    void onAdClick();

    void onAdClose();
}
