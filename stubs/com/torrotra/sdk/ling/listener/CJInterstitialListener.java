// Stand-in for the CJ SDK's interstitial listener, not the vendor's code.
package com.torrotra.sdk.ling.listener;

public interface CJInterstitialListener {
    void onLoad();

    void onShow();

    void onClick();

    void onClose();

    void onError(String code, String message);
}
