package com.torrotra.sdk.ad.rewardvideo.inner;

import com.torrotra.sdk.ad.base.HXBaseListener;

import java.util.Map;

/**
 * Reward video callbacks: the shared set, the reward, and the end or error of the video.
 */
public interface HXRewardVideoListener extends HXBaseListener {
    void onReward(boolean rewardVerify, int rewardAmount, Map<String, Object> map);

    void onVideoComplete();

    void onVideoError();
}
