// Stand-in for the Meishu SDK's splash load listener, not the vendor's code.
package com.meishu.sdk.core.ad.splash;

import com.meishu.sdk.core.utils.AdError;

public interface SplashAdLoadListener {
    void onLoadSuccess(ISplashAd ad);

    void onLoadFail(AdError error);

    void onRenderSuccess(ISplashAd ad);

    void onAdFail(ISplashAd ad, AdError error, int flag);
}
