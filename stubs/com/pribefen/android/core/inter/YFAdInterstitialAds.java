// Stand-in for the YF ad SDK's interstitial ad. A shown ad runs its whole session at once (shown, closed); one load
// allows one show.
package com.pribefen.android.core.inter;

import android.app.Activity;
import android.content.Context;

import com.pribefen.android.YFAdsManager;

public class YFAdInterstitialAds {
    private final YFInterstitialListener listener;
    private String slotId;
    private boolean ready, destroyed;

    public YFAdInterstitialAds(Context context, YFInterstitialListener listener) {
        this.listener = listener;
    }

    public void loadOnly(String slotId) {
        this.slotId = slotId;
        YFAdsManager.getInstance().request(slotId, listener::onAdFailed, () -> {
            if (!destroyed) {
                ready = true;
                listener.onAdSuccess();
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
        listener.onAdClosed();
    }

    public void destroy() {
        destroyed = true;
    }
}
