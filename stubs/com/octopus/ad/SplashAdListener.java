package com.octopus.ad;

/**
 * Stand-in for the Octopus splash callbacks.
 */
public interface SplashAdListener {
    void onAdLoaded();

    void onAdCacheLoaded(boolean realTimeBidding);

    void onAdFailedToLoad(int code);

    void onAdShown();

    void onAdClicked();

    void onAdTick(long millisUntilFinished);

    void onAdClosed();
}
