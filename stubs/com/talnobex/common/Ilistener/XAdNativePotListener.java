// Stand-in for the WM SDK's self-rendered native listener.
package com.talnobex.common.Ilistener;

import com.talnobex.common.nativepot.NativeWMResponse;

public interface XAdNativePotListener {
    void onAdRequest();

    void onNativePresent(NativeWMResponse response);

    void onExposure();

    void onClick();

    void onNoAd(String errorMsg);

    void onAdDownloadSuccess();

    void onAdDownloadFail(String fileName);
}
