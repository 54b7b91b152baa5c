// Stand-in for the Ling SDK's interstitial load listener, not the vendor's code.
package com.torrotra.sdk.ling.core.ad.interstitial;

import com.torrotra.sdk.ling.core.utils.AdError;

public interface InterstitialAdLoadListener {
    void onLoadSuccess(InterstitialAd ad);

    void onLoadFail(AdError error);

    void onRenderSuccess(InterstitialAd ad);

    void onAdFail(InterstitialAd ad, AdError error, int flag);
}
