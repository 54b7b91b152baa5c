// Stand-in for the SA ad SDK's reward video load listener.
package com.seldenix.ssp.ad.api.reward;

public interface SARewardVideoAdLoadListener {
    void onRewardVideoAdLoad(SARewardVideoAd rewardVideoAd);

    void onError(int code, String msg);

    void onResourceLoad();
}
