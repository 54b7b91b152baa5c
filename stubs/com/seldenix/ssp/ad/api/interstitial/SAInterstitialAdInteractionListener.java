// Stand-in for the SA ad SDK's interstitial interaction listener.
package com.seldenix.ssp.ad.api.interstitial;

public interface SAInterstitialAdInteractionListener {
    void onAdClick();

    void onAdShow();

    void onAdDismiss();

    void onSkippedVideo();

    void onAdError(int code, String msg);
}
