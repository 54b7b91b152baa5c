// Stand-in for the SA alliance ad SDK's interstitial interaction listener.
package com.torrotra.sdk.ling.yt.api.interstitial;

public interface SAInterstitialAdInteractionListener {
    void onAdError(int code, String message);

    void onAdShow();

    void onAdClick();

    void onAdDismiss();

    void onSkippedVideo();
}
