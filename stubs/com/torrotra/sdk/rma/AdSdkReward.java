package com.torrotra.sdk.rma;

import android.app.Activity;

import com.torrotra.sdk.ling.rma.listener.OnAdSdkRewardListener;

/** Stand-in for the reward video ad of the second AdSdk copy (network 116): it loads once that copy is initialized. */
public class AdSdkReward extends com.torrotra.sdk.ling.rma.AdSdkReward {
    public AdSdkReward(Activity activity, String slotId, OnAdSdkRewardListener listener) {
        super(activity, slotId, listener);
    }

    @Override
    protected boolean initialized() {
        return AdSdk.isInitialized();
    }
}
