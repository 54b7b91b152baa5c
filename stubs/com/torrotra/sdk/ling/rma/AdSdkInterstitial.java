package com.torrotra.sdk.ling.rma;

import android.app.Activity;

import com.torrotra.sdk.ling.rma.listener.OnAdSdkInterstitialListener;
import com.torrotra.sdk.ling.rma.manager.model.AdError;

/** Stand-in for the AdSdk interstitial ad: show reports the exposure, and the ad closes at once. */
public class AdSdkInterstitial extends AdSdkBaseAd {
    private final OnAdSdkInterstitialListener listener;

    public AdSdkInterstitial(Activity activity, String slotId, OnAdSdkInterstitialListener listener) {
        super(activity, slotId);
        this.listener = listener;
    }

    @Override
    protected void onFailed(AdError error) {
        listener.onAdFailed(error);
    }

    @Override
    protected void onLoaded() {
        listener.onAdSucceed();
    }

    public void show() {
        if (take()) {
            listener.onAdExposure();
            listener.onAdClose();
        }
    }
}
