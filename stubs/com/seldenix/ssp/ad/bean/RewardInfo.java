// Stand-in for the SA ad SDK's RewardInfo: the reward a finished reward video grants.
package com.seldenix.ssp.ad.bean;

public class RewardInfo {
    private final boolean valid;
    private final String rewardName;
    private final String rewardAmount;

    public RewardInfo(boolean valid, String rewardName, String rewardAmount) {
        this.valid = valid;
        this.rewardName = rewardName;
        this.rewardAmount = rewardAmount;
    }

    public boolean isValid() {
        return valid;
    }

    public String getRewardName() {
        return rewardName;
    }

    public String getRewardAmount() {
        return rewardAmount;
    }
}
