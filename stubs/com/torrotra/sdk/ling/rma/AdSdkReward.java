package com.torrotra.sdk.ling.rma;

import android.app.Activity;
import android.util.Log;

import com.torrotra.sdk.ling.rma.listener.OnAdSdkRewardListener;
import com.torrotra.sdk.ling.rma.manager.model.AdError;

/**
 * Stand-in for the AdSdk reward video ad: show runs the whole session at once (no player here): exposure, the
 * video's end, the reward (logged with the user and custom data given), close.
 */
public class AdSdkReward extends AdSdkBaseAd {
    private final OnAdSdkRewardListener listener;
    private String userId, customData;

    public AdSdkReward(Activity activity, String slotId, OnAdSdkRewardListener listener) {
        super(activity, slotId);
        this.listener = listener;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setCustomData(String customData) {
        this.customData = customData;
    }

    @Override
    protected void onFailed(AdError error) {
        listener.onAdFailed(error);
    }

    @Override
    protected void onLoaded() {
        listener.onAdSucceed();
    }

    public void show() {
        if (!take()) {
            return;
        }
        listener.onAdExposure();
        listener.onVideoComplete();
        Log.d("AdNetStub", "AdSdk reward " + slotId + " user " + userId + " data " + customData);
        listener.onAdReward();
        listener.onAdClose();
    }
}
