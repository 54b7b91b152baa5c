// Stand-in for the YF ad SDK's splash ad listener.
package com.pribefen.android.core.splash;

import com.pribefen.android.model.YFAdError;

public interface YFSplashListener {
    void onAdSuccess();

    void onAdExposure();

    void onAdClicked();

    void onAdClosed();

    void onAdRenderFailed();

    void onAdFailed(YFAdError adError);
}
