package com.qy.sdk.ads.nativ;

import com.qy.sdk.ads.QYError;

/** Stand-in for the QY SDK's express-feed event listener. */
public interface QYNativeExpressEventListener {
    void onRenderSuccess();

    void onRenderFail(QYError error);

    void onADExposed();

    void onADClicked();

    void onClosed();

    void onError(QYError error);
}
