/*
 * Public interstitial ad entry point: the constructor wraps the context, request config and
 * listener in an InterstitialAdapterFactory and stores it in the inherited loader field.
 */
package com.torrotra.sdk.ad.interstitial;

import android.content.Context;

import com.torrotra.sdk.InterstitialAdapterFactory;
import com.torrotra.sdk.ad.interstitial.inner.HXInterstitialListener;
import com.torrotra.sdk.config.HXRequestConfig;
import com.torrotra.sdk.AdWrapper;

/**
 * 插屏广告
 */
public class HXInterstitialAd extends AdWrapper {

    public HXInterstitialAd(Context context, HXRequestConfig config, HXInterstitialListener hinInterstitialListener) {
        loader = new InterstitialAdapterFactory(context, config, hinInterstitialListener);
    }

}
