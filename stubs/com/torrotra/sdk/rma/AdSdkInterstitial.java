package com.torrotra.sdk.rma;

import android.app.Activity;

import com.torrotra.sdk.ling.rma.listener.OnAdSdkInterstitialListener;

/** Stand-in for the interstitial ad of the second AdSdk copy (network 116): it loads once that copy is initialized. */
public class AdSdkInterstitial extends com.torrotra.sdk.ling.rma.AdSdkInterstitial {
    public AdSdkInterstitial(Activity activity, String slotId, OnAdSdkInterstitialListener listener) {
        super(activity, slotId, listener);
    }

    @Override
    protected boolean initialized() {
        return AdSdk.isInitialized();
    }
}
