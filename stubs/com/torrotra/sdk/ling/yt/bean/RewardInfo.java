// Stand-in for the SA alliance ad SDK's reward info: whether the reward is valid.
package com.torrotra.sdk.ling.yt.bean;

public class RewardInfo {
    private final boolean valid;

    public RewardInfo(boolean valid) {
        this.valid = valid;
    }

    public boolean isValid() {
        return valid;
    }
}
