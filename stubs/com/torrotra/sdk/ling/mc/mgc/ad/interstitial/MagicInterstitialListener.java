package com.torrotra.sdk.ling.mc.mgc.ad.interstitial;

import com.torrotra.sdk.ling.mc.mgc.manage.MagicAdError;

import java.util.Map;

/** Stand-in for the Magic SDK's interstitial ad listener. */
public interface MagicInterstitialListener {
    void onMgcInterstitialAdLoaded(MagicInterstitialAd ad);

    void onMgcInterstitialAdError(MagicInterstitialAd ad, MagicAdError error);

    void onMgcInterstitialAdDidFinish(MagicInterstitialAd ad);

    void onMgcInterstitialAdVideoStart(MagicInterstitialAd ad);

    void onMgcInterstitialAdVideoEnd(MagicInterstitialAd ad);

    void onMgcInterstitialAdVideoError(MagicInterstitialAd ad, String logId, String message);

    void onMgcInterstitialAdShow(MagicInterstitialAd ad);

    void onMgcInterstitialAdClose(MagicInterstitialAd ad);

    void onMgcInterstitialAdData(MagicInterstitialAd ad, Map<String, Object> data);

    void onMgcInterstitialAdClick(MagicInterstitialAd ad);

    void onMgcInterstitialAdDidExposure(MagicInterstitialAd ad);

    void onMgcInterstitialAdHidden(MagicInterstitialAd ad);
}
