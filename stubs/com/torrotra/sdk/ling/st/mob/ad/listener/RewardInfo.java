package com.torrotra.sdk.ling.st.mob.ad.listener;

/** Stand-in for the Advista SDK's reward result. */
public class RewardInfo {
    private final boolean rewardValid;
    private final int rewardAmount;

    public RewardInfo(boolean rewardValid, int rewardAmount) {
        this.rewardValid = rewardValid;
        this.rewardAmount = rewardAmount;
    }

    public boolean isRewardValid() {
        return rewardValid;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }
}
