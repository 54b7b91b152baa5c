package com.torrotra.sdk.ling.st.mob.ad.listener;

/** Stand-in for the Advista SDK's reward-video listener: the end of the video is optional to handle. */
public abstract class RewardAdListener implements AdListener {
    public abstract void onRewardVerify(RewardInfo rewardInfo);

    public void onVideoPlayEnd() {
    }
}
