// Stand-in for the WM SDK's reward video listener.
package com.talnobex.common.Ilistener;

import android.os.Bundle;

public interface XAdRewardVideoListener {
    void onAdRequest();

    void onAdLoad();

    void onExposure();

    void onExposureFailed(String errorMsg);

    void onNoAd(String errorMsg);

    void onClick();

    void onAdClose();

    void onVideoComplete();

    void onVideoError(String reason);

    void onRewarded(boolean isReward, Bundle bundle);

    void onAdDownloadSuccess();

    void onAdDownloadFail(String errorMsg);
}
