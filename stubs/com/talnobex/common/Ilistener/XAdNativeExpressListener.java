// Stand-in for the WM SDK's express (template) native listener.
package com.talnobex.common.Ilistener;

import android.view.View;

public interface XAdNativeExpressListener {
    void onAdRequest();

    void onADIsVideo(boolean isVideo);

    void onRenderSuccess(View view, int width, int height);

    void onRenderFailed(String errorMsg);

    void onExposure();

    void onClick();

    void onAdClose();

    void onNoAd(String errorMsg);

    void onAdDownloadSuccess();

    void onAdDownloadFail(String fileName);
}
