// Stand-in for the YF ad SDK's splash ad: shows a view of the ad in the container, of the set height in dp when one
// is set. A shown splash runs its whole session at once (there is no countdown here); one load allows one show.
package com.pribefen.android.core.splash;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pribefen.android.YFAdsManager;
import com.pribefen.android.utils.ScreenUtil;

public class YFAdSplashAds {
    private final YFSplashListener listener;
    private String slotId;
    private int height;
    private boolean ready, destroyed;

    public YFAdSplashAds(Context context, YFSplashListener listener) {
        this.listener = listener;
    }

    public void setHeight(int height) {
        this.height = height;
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

    public void showAds(Activity activity, ViewGroup container) {
        if (!isReady()) {
            listener.onAdRenderFailed();
            return;
        }
        ready = false;
        TextView view = new TextView(activity);
        view.setText(slotId);
        view.setOnClickListener(v -> listener.onAdClicked());
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT,
                height > 0 ? ScreenUtil.dip2px(activity, height) : ViewGroup.LayoutParams.MATCH_PARENT);
        listener.onAdExposure();
        listener.onAdClosed();
    }

    public void destroy() {
        destroyed = true;
    }
}
