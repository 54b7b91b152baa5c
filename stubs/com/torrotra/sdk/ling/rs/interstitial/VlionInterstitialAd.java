package com.torrotra.sdk.ling.rs.interstitial;

import android.app.Activity;

import com.torrotra.sdk.ling.rs.base.VlionBaseAd;
import com.torrotra.sdk.ling.rs.config.VlionAdError;
import com.torrotra.sdk.ling.rs.config.VlionSlotConfig;

/** Stand-in for the Vlion interstitial ad: shown on an Activity, it is exposed, then closed. */
public class VlionInterstitialAd extends VlionBaseAd {
    private VlionInterstitialListener listener;

    public VlionInterstitialAd(Activity activity, VlionSlotConfig slotConfig) {
        super(slotConfig);
    }

    public void setVlionInterstitialListener(VlionInterstitialListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onLoadFailure(VlionAdError error) {
        listener.onAdLoadFailure(error);
    }

    @Override
    protected void onLoaded(double price) {
        listener.onAdLoadSuccess(price);
        listener.onAdRenderSuccess();
    }

    public void showAd(Activity activity) {
        listener.onAdExposure();
        listener.onAdClose();
    }
}
