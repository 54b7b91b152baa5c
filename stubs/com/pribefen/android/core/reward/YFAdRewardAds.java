// Stand-in for the YF ad SDK's reward video ad: loaded, the video counts as cached. A shown ad runs its whole session
// at once (there is no player here): shown, video complete, reward notice, closed; one load allows one show.
package com.pribefen.android.core.reward;

import android.app.Activity;
import android.content.Context;

import com.pribefen.android.YFAdsManager;

public class YFAdRewardAds {
    private final YFRewardVideoListener listener;
    private String slotId;
    private boolean ready, destroyed;

    public YFAdRewardAds(Context context, YFRewardVideoListener listener, String userId) {
        this.listener = listener;
    }

    public void loadOnly(String slotId) {
        this.slotId = slotId;
        YFAdsManager.getInstance().request(slotId, listener::onAdFailed, () -> {
            if (!destroyed) {
                ready = true;
                listener.onAdSuccess();
                listener.onVideoCached();
            }
        });
    }

    public double getEcpm() {
        return YFAdsManager.priceOf(slotId);
    }

    public boolean isReady() {
        return ready && !destroyed;
    }

    public void showAds(Activity activity) {
        if (!isReady()) {
            listener.onAdRenderFailed();
            return;
        }
        ready = false;
        listener.onAdExposure();
        listener.onVideoComplete();
        listener.onRewardServerInf(new YFRewardServerCallBackInf());
        listener.onAdClosed();
    }

    public void destroy() {
        destroyed = true;
    }
}
