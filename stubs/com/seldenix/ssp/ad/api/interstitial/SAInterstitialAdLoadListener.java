// Stand-in for the SA ad SDK's interstitial load listener.
package com.seldenix.ssp.ad.api.interstitial;

public interface SAInterstitialAdLoadListener {
    void onInterstitialAdLoad(SAInterstitialAd interstitialAd);

    void onError(int code, String msg);

    void onResourceLoad();
}
