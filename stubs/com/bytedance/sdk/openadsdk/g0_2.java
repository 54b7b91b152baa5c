// Stand-in for the ad platform's reward video ad, which the tree names only g0_2 (an ad service, not rebuilt): the
// stand-in plays it through at once when shown: show, video complete, reward (the mediation slot's reward name
// and amount), close.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;

import ad.model.AdData;

public class g0_2 extends TTAdBase {
    public interface a_2 {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

        void onSkippedVideo();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);
    }

    private a_2 listener;

    g0_2(AdSlot slot) {
        super(slot);
    }

    public void setRewardAdInteractionListener(a_2 listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        if (!getMediationManager().isReady()) {
            return;
        }
        getMediationManager().shown();
        if (listener == null) {
            return;
        }
        AdData reward = slot.getMediationAdSlot();
        int amount = reward == null ? 0 : reward.getRewardAmount();
        String name = reward == null ? "" : reward.getRewardName();
        listener.onAdShow();
        listener.onVideoComplete();
        Bundle extra = new Bundle();
        extra.putInt("reward_amount", amount);
        extra.putString("reward_name", name);
        listener.onRewardArrived(true, 0, extra);
        listener.onRewardVerify(true, amount, name, 0, "");
        listener.onAdClose();
    }
}
