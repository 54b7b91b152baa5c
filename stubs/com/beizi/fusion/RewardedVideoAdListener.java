// Stand-in for the BeiZi ad SDK's reward video listener.
package com.beizi.fusion;

public interface RewardedVideoAdListener {
    void onRewardedVideoCacheSuccess();

    void onRewardedVideoAdLoaded();

    void onRewardedVideoAdShown();

    void onRewardedVideoAdFailedToLoad(int code);

    void onRewardedVideoClick();

    void onRewarded();

    void onRewardedVideoAdClosed();

    void onRewardedVideoPlayError();

    void onRewardedVideoComplete();
}
