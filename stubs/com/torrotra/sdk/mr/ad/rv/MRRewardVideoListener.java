// Stand-in for the MR SDK's reward video listener, not the vendor's code.
package com.torrotra.sdk.mr.ad.rv;

import com.torrotra.sdk.mr.model.MRErrorInfo;

public interface MRRewardVideoListener {
    void onAdLoadSucceed();

    void onAdLoadFailed(MRErrorInfo errorInfo);

    void onVideoCacheSuccess();

    void onAdExposed();

    void onAdExposeFailed(MRErrorInfo errorInfo);

    void onAdClicked();

    void onAdClosed();

    void onRewarded();

    void onVideoPlayError();

    void onVideoComplete();
}
