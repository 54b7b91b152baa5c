// Stand-in for the SA alliance ad SDK's splash load listener.
package com.torrotra.sdk.ling.yt.api.splash;

public interface SASplashAdLoadListener {
    void onSplashAdLoad(SASplashAd ad);

    void onResourceLoad();

    void onError(int code, String message);

    void onTimeOut();
}
