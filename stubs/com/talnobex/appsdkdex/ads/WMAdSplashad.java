// Stand-in for the WM SDK's splash ad: loads (see WMAd), then shows in a container, where it reports exposure,
// a tap as a click and then its dismissal.
package com.talnobex.appsdkdex.ads;

import android.view.View;
import android.view.ViewGroup;

import com.talnobex.common.Ilistener.XAdSplashListener;
import com.talnobex.common.bean.WMAdSlot;

public class WMAdSplashad extends WMAd {
    private XAdSplashListener listener;

    public WMAdSplashad(WMAdSlot slot) {
        super(slot);
    }

    public void load(XAdSplashListener listener) {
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

    public void show(ViewGroup container) {
        if (!isReady()) {
            post(() -> listener.onExposureFailed("ad is not ready"));
            return;
        }
        shown = true;
        View view = adView(container.getContext(), slot.slotId);
        view.setOnClickListener(v -> {
            listener.onClick();
            listener.onAdDismissed();
        });
        container.addView(view);
        post(listener::onExposure);
    }
}
