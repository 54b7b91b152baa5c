// Stand-in for the ad mediation platform's MediationRewardItem (an ad service, not rebuilt): the reward that a
// custom reward-video loader hands to callRewardVideoRewardVerify.
package com.bytedance.sdk.openadsdk.mediation.custom;

import java.util.Map;

public interface MediationRewardItem {
    boolean rewardVerify();

    float getAmount();

    String getRewardName();

    Map<String, Object> getCustomData();
}
