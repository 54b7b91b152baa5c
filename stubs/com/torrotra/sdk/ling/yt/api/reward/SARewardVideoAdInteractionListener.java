// Stand-in for the SA alliance ad SDK's reward video interaction listener.
package com.torrotra.sdk.ling.yt.api.reward;

import com.torrotra.sdk.ling.yt.bean.RewardInfo;

public interface SARewardVideoAdInteractionListener {
    void onAdShow();

    void onAdClose();

    void onVideoError();

    void onVideoComplete();

    void onRewardVerify(RewardInfo rewardInfo);

    void onAdClick();
}
