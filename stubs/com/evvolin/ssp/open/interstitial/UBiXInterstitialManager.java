// Stand-in for the UBiX ad SDK's interstitial ad: loads as UBiXAd says; a show is its exposure and uses it up.
package com.evvolin.ssp.open.interstitial;

import android.content.Context;

import com.evvolin.ssp.open.AdError;
import com.evvolin.ssp.open.UBiXAd;

public class UBiXInterstitialManager extends UBiXAd {
    private UBiXInterstitialAdListener listener;

    public void loadInterstitialAd(Context context, String slotId, UBiXInterstitialAdListener listener) {
        prepare(context, slotId);
        this.listener = listener;
    }

    public void loadAd() {
        request(listener::onAdLoadSucceed, listener::onAdLoadFailed);
    }

    public void showAd(Context context) {
        if (!isValid()) {
            listener.onAdExposeFailed(new AdError(40002, "ad is not loaded"));
            return;
        }
        used = true;
        listener.onAdExposed();
    }
}
