// Stand-in for the UBiX ad SDK's reward info: the reward's amount.
package com.evvolin.ssp.open.video;

public class UBiXRewardInfo {
    public final int amount;

    public UBiXRewardInfo(int amount) {
        this.amount = amount;
    }
}
