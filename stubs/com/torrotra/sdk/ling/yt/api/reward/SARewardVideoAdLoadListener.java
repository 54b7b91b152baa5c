// Stand-in for the SA alliance ad SDK's reward video load listener.
package com.torrotra.sdk.ling.yt.api.reward;

public interface SARewardVideoAdLoadListener {
    void onRewardVideoAdLoad(SARewardVideoAd ad);

    void onError(int code, String message);

    void onResourceLoad();
}
