package com.torrotra.sdk.ad.interstitial.inner;

import com.torrotra.sdk.ad.base.HXBaseListener;

/**
 * Interstitial callbacks: the shared set.
 */
public interface HXInterstitialListener extends HXBaseListener {
}
