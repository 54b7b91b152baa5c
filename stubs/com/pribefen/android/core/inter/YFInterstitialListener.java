// Stand-in for the YF ad SDK's interstitial ad listener.
package com.pribefen.android.core.inter;

import com.pribefen.android.model.YFAdError;

public interface YFInterstitialListener {
    void onAdFailed(YFAdError adError);

    void onAdRenderFailed();

    void onAdClicked();

    void onAdClosed();

    void onAdExposure();

    void onAdSuccess();
}
