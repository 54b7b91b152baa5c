// Stand-in for the YF ad SDK's reward video ad listener.
package com.pribefen.android.core.reward;

import com.pribefen.android.model.YFAdError;

public interface YFRewardVideoListener {
    void onAdSuccess();

    void onAdExposure();

    void onAdClicked();

    void onAdClosed();

    void onAdRenderFailed();

    void onAdFailed(YFAdError adError);

    void onRewardServerInf(YFRewardServerCallBackInf inf);

    void onVideoCached();

    void onVideoCacheFailed();

    void onVideoComplete();

    void onVideoSkip();
}
