// Stand-in for the SA alliance ad SDK's interstitial ad: shown by SAAllianceAd.showInterstitial, once.
package com.torrotra.sdk.ling.yt.api.interstitial;

import com.torrotra.sdk.ling.yt.api.SAAd;

public class SAInterstitialAd extends SAAd {
    private SAInterstitialAdInteractionListener listener;

    public SAInterstitialAd(String posId) {
        super(posId);
    }

    public void setInterstitialAdInteractionListener(SAInterstitialAdInteractionListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (listener == null) {
            return;
        }
        if (destroyed) {
            listener.onAdError(30002, "ad is destroyed");
            return;
        }
        destroyed = true;
        listener.onAdShow();
    }
}
