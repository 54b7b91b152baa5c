// Stand-in for the CJ SDK's splash listener, not the vendor's code.
package com.torrotra.sdk.ling.listener;

public interface CJSplashListener {
    void onLoad();

    void onShow();

    void onClick();

    void onClose();

    void onError(String code, String message);
}
