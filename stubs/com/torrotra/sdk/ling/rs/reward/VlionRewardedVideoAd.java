package com.torrotra.sdk.ling.rs.reward;

import android.app.Activity;
import android.content.Context;

import com.torrotra.sdk.ling.rs.base.VlionBaseAd;
import com.torrotra.sdk.ling.rs.config.VlionAdError;
import com.torrotra.sdk.ling.rs.config.VlionSlotConfig;

/** Stand-in for the Vlion reward video: shown on an Activity, it plays through, rewards, then closes. */
public class VlionRewardedVideoAd extends VlionBaseAd {
    private VlionRewardVideoListener listener;

    public VlionRewardedVideoAd(Context context, VlionSlotConfig slotConfig) {
        super(slotConfig);
    }

    public void setVlionRewardVideoListener(VlionRewardVideoListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onLoadFailure(VlionAdError error) {
        listener.onAdLoadFailure(error);
    }

    @Override
    protected void onLoaded(double price) {
        listener.onAdLoadSuccess(price);
        listener.onAdRenderSuccess();
    }

    public void showAd(Activity activity) {
        listener.onAdExposure();
        listener.onVideoStart();
        listener.onVideoCompleted();
        listener.onAdReward();
        listener.onAdClose();
    }
}
