// Stand-in for the CJ SDK's reward video, not the vendor's code: show calls back show, the video's start and end,
// and the reward.
package com.torrotra.sdk.ling;

import android.app.Activity;
import android.content.Context;

import com.torrotra.sdk.ling.listener.CJRewardListener;

public class CJRewardVideo {
    private String slotId;
    private String userId;
    private String extend;
    private CJRewardListener listener;

    public CJRewardVideo setMainActivity(Context context) {
        return this;
    }

    public CJRewardVideo setIsPreLoad(boolean preLoad) {
        return this;
    }

    public CJRewardVideo setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public CJRewardVideo setExtend(String extend) {
        this.extend = extend;
        return this;
    }

    public CJRewardVideo setListener(CJRewardListener listener) {
        this.listener = listener;
        return this;
    }

    public void loadAd(String slotId) {
        this.slotId = slotId;
        CJMobileAd.load(slotId, listener::onLoad, listener::onError);
    }

    public int getEcpm() {
        return CJMobileAd.price(slotId);
    }

    public void showAd(Activity activity) {
        if (listener == null) {
            return;
        }
        listener.onShow();
        listener.onVideoStart();
        listener.onVideoEnd();
        listener.onReward(slotId + ":" + userId + ":" + extend);
    }

    public void destroy() {
        listener = null;
    }
}
