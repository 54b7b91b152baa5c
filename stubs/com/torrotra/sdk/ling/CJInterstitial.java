// Stand-in for the CJ SDK's interstitial ad, not the vendor's code: show calls back show.
package com.torrotra.sdk.ling;

import android.app.Activity;
import android.content.Context;

import com.torrotra.sdk.ling.listener.CJInterstitialListener;

public class CJInterstitial {
    private String slotId;
    private CJInterstitialListener listener;

    public void loadAd(Context context, String slotId, CJInterstitialListener listener) {
        this.slotId = slotId;
        this.listener = listener;
        CJMobileAd.load(slotId, listener::onLoad, listener::onError);
    }

    public int getEcpm() {
        return CJMobileAd.price(slotId);
    }

    public void showAd(Activity activity) {
        if (listener != null) {
            listener.onShow();
        }
    }

    public void destroy() {
        listener = null;
    }
}
