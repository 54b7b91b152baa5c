// Stand-in for the MR SDK's reward video, not the vendor's code: the video is cached with the load; show calls back
// exposure, the video's end and the reward.
package com.torrotra.sdk.mr.ad.rv;

import android.content.Context;

import com.torrotra.sdk.mr.ad.StandInAd;
import com.torrotra.sdk.mr.config.MRRequestConfig;
import com.torrotra.sdk.mr.model.MRErrorInfo;

public class MRRewardVideoAd extends StandInAd {
    private final MRRewardVideoListener listener;

    public MRRewardVideoAd(Context context, MRRequestConfig config, MRRewardVideoListener listener) {
        super(context, config);
        this.listener = listener;
    }

    @Override
    protected void loaded() {
        listener.onAdLoadSucceed();
        listener.onVideoCacheSuccess();
    }

    @Override
    protected void failed(MRErrorInfo errorInfo) {
        listener.onAdLoadFailed(errorInfo);
    }

    public void showAd(Context context) {
        listener.onAdExposed();
        listener.onVideoComplete();
        listener.onRewarded();
    }
}
