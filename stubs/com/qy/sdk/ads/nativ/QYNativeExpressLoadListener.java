package com.qy.sdk.ads.nativ;

import com.qy.sdk.ads.QYError;

import java.util.List;

/** Stand-in for the QY SDK's express-feed load listener. */
public interface QYNativeExpressLoadListener {
    void onADLoaded(List<QYNativeExpressData> list);

    void onFailed(QYError error);
}
