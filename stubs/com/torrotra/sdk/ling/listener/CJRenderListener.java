// Stand-in for the CJ SDK's self-render native listener, not the vendor's code.
package com.torrotra.sdk.ling.listener;

public interface CJRenderListener {
    void onLoad();

    void onShow();

    void onClick();

    void onError(String code, String message);
}
