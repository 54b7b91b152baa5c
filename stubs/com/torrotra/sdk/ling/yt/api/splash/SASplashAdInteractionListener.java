// Stand-in for the SA alliance ad SDK's splash interaction listener.
package com.torrotra.sdk.ling.yt.api.splash;

public interface SASplashAdInteractionListener {
    void onAdSkip();

    void onAdTimeOver();

    void onAdClick();

    void onAdShow();
}
