// Stand-in for the SA alliance ad SDK's splash ad: shown by SAAllianceAd.showSplash; its view's click is the ad's.
package com.torrotra.sdk.ling.yt.api.splash;

import android.view.ViewGroup;

import com.torrotra.sdk.ling.yt.api.SAAd;

public class SASplashAd extends SAAd {
    private SASplashAdInteractionListener listener;

    public SASplashAd(String posId) {
        super(posId);
    }

    public void setSplashAdInteractionListener(SASplashAdInteractionListener listener) {
        this.listener = listener;
    }

    public void show(ViewGroup container) {
        if (destroyed) {
            return;
        }
        container.addView(adView(container.getContext(), "splash", () -> listener.onAdClick()));
        if (listener != null) {
            listener.onAdShow();
        }
    }
}
