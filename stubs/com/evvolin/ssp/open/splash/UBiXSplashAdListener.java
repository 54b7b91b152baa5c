// Stand-in for the UBiX ad SDK's splash listener.
package com.evvolin.ssp.open.splash;

import com.evvolin.ssp.open.AdError;

public interface UBiXSplashAdListener {
    void onAdClicked();

    void onAdClosed();

    void onAdExposeFailed(AdError error);

    void onAdExposed();

    void onAdLoadFailed(AdError error);

    void onAdLoadSucceed();

    void onAdResponseSucceed();

    void onAdSkipped();
}
