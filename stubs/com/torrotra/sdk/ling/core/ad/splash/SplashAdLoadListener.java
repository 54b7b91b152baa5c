// Stand-in for the Ling SDK's splash load listener, not the vendor's code.
package com.torrotra.sdk.ling.core.ad.splash;

import com.torrotra.sdk.ling.core.utils.AdError;

public interface SplashAdLoadListener<T> {
    void onLoadSuccess(T ad);

    void onLoadFail(AdError error);

    void onRenderSuccess(T ad);

    void onAdFail(T ad, AdError error, int flag);
}
