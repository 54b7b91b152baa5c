package com.torrotra.sdk.ad.splash.inner;

import com.torrotra.sdk.ad.base.HXBaseListener;

/**
 * Splash callbacks: the shared set, and the user's skip.
 */
public interface HXSplashListener extends HXBaseListener {
    void onAdSkipped();
}
