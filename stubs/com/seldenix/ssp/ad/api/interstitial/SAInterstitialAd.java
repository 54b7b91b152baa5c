// Stand-in for the SA ad SDK's interstitial: shown once, it reports exposure; destroyed, it shows nothing.
package com.seldenix.ssp.ad.api.interstitial;

import com.seldenix.ssp.ad.api.SAAllianceAd;

public class SAInterstitialAd {
    private final String ecpm;
    private SAInterstitialAdInteractionListener listener;
    private boolean destroyed;

    public SAInterstitialAd(String ecpm) {
        this.ecpm = ecpm;
    }

    public String getECPM() {
        return ecpm;
    }

    public void setInterstitialAdInteractionListener(SAInterstitialAdInteractionListener listener) {
        this.listener = listener;
    }

    public void show() {
        SAAllianceAd.post(() -> {
            if (!destroyed && listener != null) {
                listener.onAdShow();
            }
        });
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
