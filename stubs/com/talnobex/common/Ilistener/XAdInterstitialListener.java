// Stand-in for the WM SDK's interstitial listener.
package com.talnobex.common.Ilistener;

public interface XAdInterstitialListener {
    void onAdRequest();

    void onExposure();

    void onExposureFailed(String errorMsg);

    void onNoAd(String errorMsg);

    void onClick();

    void onAdClose();

    void onAdDownloadSuccess();

    void onAdDownloadFail(String errorMsg);
}
