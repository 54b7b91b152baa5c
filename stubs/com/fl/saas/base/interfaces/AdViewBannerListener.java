// Stand-in for the FL ad SDK's banner ad listener.
package com.fl.saas.base.interfaces;

import android.view.View;

import com.fl.saas.config.exception.YdError;

public interface AdViewBannerListener {
    void onAdClick(String url);

    void onAdExposure();

    void onAdFailed(YdError error);

    void onClosed();

    void onReceived(View view);
}
