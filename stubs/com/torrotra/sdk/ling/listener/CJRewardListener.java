// Stand-in for the CJ SDK's reward video listener, not the vendor's code.
package com.torrotra.sdk.ling.listener;

public interface CJRewardListener {
    void onLoad();

    void onShow();

    void onVideoStart();

    void onVideoEnd();

    void onReward(String data);

    void onClick();

    void onClose();

    void onError(String code, String message);
}
