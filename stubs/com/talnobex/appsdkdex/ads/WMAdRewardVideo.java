// Stand-in for the WM SDK's reward video: loads (see WMAd; the request, then the loaded video), then shows
// once: exposure, and the video, which plays to its end at once, completes and rewards.
package com.talnobex.appsdkdex.ads;

import android.app.Activity;

import com.talnobex.common.Ilistener.XAdRewardVideoListener;
import com.talnobex.common.bean.WMAdSlot;

public class WMAdRewardVideo extends WMAd {
    private XAdRewardVideoListener listener;

    public WMAdRewardVideo(WMAdSlot slot) {
        super(slot);
    }

    public void load(XAdRewardVideoListener listener) {
        this.listener = listener;
        String error = request();
        post(() -> {
            if (error != null) {
                listener.onNoAd(error);
            } else {
                listener.onAdRequest();
                listener.onAdLoad();
            }
        });
    }

    public void show(Activity activity) {
        if (!isReady() || activity == null) {
            post(() -> listener.onExposureFailed("ad is not ready"));
            return;
        }
        shown = true;
        post(() -> {
            listener.onExposure();
            listener.onVideoComplete();
            listener.onRewarded(true, null);
        });
    }
}
