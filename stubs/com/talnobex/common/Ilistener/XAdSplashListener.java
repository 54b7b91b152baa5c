// Stand-in for the WM SDK's splash listener.
package com.talnobex.common.Ilistener;

public interface XAdSplashListener {
    void onAdRequest();

    void onExposure();

    void onExposureFailed(String errorMsg);

    void onNoAd(String errorMsg);

    void onClick();

    void onAdDismissed();

    void onAdZoomOut();

    void onAdZoomOutClick();

    void onAdZoomOutDismissed();

    void onAdDownloadSuccess();

    void onAdDownloadFail(String errorMsg);
}
