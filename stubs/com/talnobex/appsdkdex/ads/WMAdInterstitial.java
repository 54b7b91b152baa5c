// Stand-in for the WM SDK's interstitial ad: loads (see WMAd), then shows once, reporting exposure.
package com.talnobex.appsdkdex.ads;

import android.app.Activity;

import com.talnobex.common.Ilistener.XAdInterstitialListener;
import com.talnobex.common.bean.WMAdSlot;

public class WMAdInterstitial extends WMAd {
    private XAdInterstitialListener listener;

    public WMAdInterstitial(WMAdSlot slot) {
        super(slot);
    }

    public void load(XAdInterstitialListener listener) {
        this.listener = listener;
        String error = request();
        post(() -> {
            if (error != null) {
                listener.onNoAd(error);
            } else {
                listener.onAdRequest();
            }
        });
    }

    public void show(Activity activity) {
        if (!isReady() || activity == null) {
            post(() -> listener.onExposureFailed("ad is not ready"));
            return;
        }
        shown = true;
        post(listener::onExposure);
    }
}
