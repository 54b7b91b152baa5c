package com.qy.sdk.ads.interstitial;

import com.qy.sdk.ads.QYError;

/** Stand-in for the QY SDK's interstitial listener. */
public interface QYInterstitialEventListener {
    void onReceive();

    void onError(QYError error);

    void onADExposed();

    void onADClicked();

    void onClosed();
}
