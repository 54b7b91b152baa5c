package com.qy.sdk.ads.splash;

import com.qy.sdk.ads.QYError;

/** Stand-in for the QY SDK's splash listener. */
public interface QYSplashEventListener {
    void onADLoaded();

    void onADPresent();

    void onADExposed();

    void onADClicked();

    void onADTick(long millisLeft);

    void onDismissed();

    void onADFailed(QYError error);
}
