// Stand-in for the CJ SDK's splash ad, not the vendor's code: shows its view in the container and calls back show.
package com.torrotra.sdk.ling;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.torrotra.sdk.ling.listener.CJSplashListener;

public class CJSplash {
    private String slotId;
    private CJSplashListener listener;
    private boolean valid;

    public void loadAd(Context context, String slotId, int height, int width, CJSplashListener listener) {
        this.slotId = slotId;
        this.listener = listener;
        CJMobileAd.load(slotId, () -> {
            valid = true;
            listener.onLoad();
        }, listener::onError);
    }

    public int getEcpm() {
        return CJMobileAd.price(slotId);
    }

    public boolean isValid() {
        return valid;
    }

    public void showAd(Activity activity, ViewGroup container) {
        container.addView(CJMobileAd.adView(activity, slotId, () -> { }, listener::onClick));
        listener.onShow();
    }

    public void destroy() {
        valid = false;
    }
}
