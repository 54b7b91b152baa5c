// Stand-in for the SA alliance ad SDK's interstitial load listener.
package com.torrotra.sdk.ling.yt.api.interstitial;

public interface SAInterstitialAdLoadListener {
    void onInterstitialAdLoad(SAInterstitialAd ad);

    void onError(int code, String message);

    void onResourceLoad();
}
