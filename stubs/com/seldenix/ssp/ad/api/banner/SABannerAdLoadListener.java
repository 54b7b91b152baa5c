// Stand-in for the SA ad SDK's banner load listener.
package com.seldenix.ssp.ad.api.banner;

import android.view.View;

public interface SABannerAdLoadListener {
    void onError(int code, String message);

    void onBannerAdLoad(SABannerAd bannerAd, View expressView);

    void onResourceLoad();
}
