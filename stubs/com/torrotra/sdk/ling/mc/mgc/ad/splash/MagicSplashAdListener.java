package com.torrotra.sdk.ling.mc.mgc.ad.splash;

import com.torrotra.sdk.ling.mc.mgc.manage.MagicAdError;

import java.util.Map;

/** Stand-in for the Magic SDK's splash ad listener. */
public interface MagicSplashAdListener {
    void onMgcSplashAdLoaded(MagicSplashAd ad);

    void onMgcSplashAdShow(MagicSplashAd ad);

    void onMgcSplashAdClick(MagicSplashAd ad);

    void onMgcSplashAdSkip(MagicSplashAd ad);

    void onMgcSplashAdDidFinish(MagicSplashAd ad);

    void onMgcSplashAdHidden(MagicSplashAd ad);

    void onMgcSplashAdDidExposure(MagicSplashAd ad);

    void onMgcSplashAdError(MagicSplashAd ad, MagicAdError error);

    void onMgcSplashAdData(MagicSplashAd ad, Map<String, Object> data);

    void onMgcSplashAdTimeout(MagicSplashAd ad);
}
