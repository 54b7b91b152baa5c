// Stand-in for the BeiZi ad SDK's interstitial ad: loads as BeiZiAd says; a show is its exposure and uses it up.
package com.beizi.fusion;

import android.app.Activity;
import android.content.Context;

public class InterstitialAd extends BeiZiAd {
    private final InterstitialAdListener listener;

    public InterstitialAd(Context context, String spaceId, InterstitialAdListener listener, long timeout, int type) {
        super(context, spaceId, timeout);
        this.listener = listener;
    }

    public void loadAd() {
        request(listener::onAdLoaded, listener::onAdFailed);
    }

    public void showAd(Activity activity) {
        if (!isValid()) {
            return;
        }
        used = true;
        listener.onAdShown();
    }
}
