// Stand-in for the YF ad SDK's reward notice: the reward details of the network that served the ad, if it gives any
// (CsjRewardInf: that network's own verdict).
package com.pribefen.android.core.reward;

public class YFRewardServerCallBackInf {
    public Object rewardInf;

    public static class CsjRewardInf {
        public boolean rewardVerify;
    }
}
