// Stand-in for the UBiX ad SDK's splash ad: loads as UBiXAd says; showing puts its view into the container and is
// its exposure.
package com.evvolin.ssp.open.splash;

import android.content.Context;
import android.view.ViewGroup;

import com.evvolin.ssp.open.AdError;
import com.evvolin.ssp.open.UBiXAd;

public class UBiXSplashManager extends UBiXAd {
    private UBiXSplashAdListener listener;

    public void loadSplashAd(Context context, String slotId, UBiXSplashAdListener listener) {
        prepare(context, slotId);
        this.listener = listener;
    }

    public void loadAd() {
        request(() -> {
            listener.onAdResponseSucceed();
            listener.onAdLoadSucceed();
        }, listener::onAdLoadFailed);
    }

    public void showAd(ViewGroup container) {
        if (!isValid()) {
            listener.onAdExposeFailed(new AdError(40002, "ad is not loaded"));
            return;
        }
        view = adView(container.getContext(), "splash", v -> listener.onAdClicked());
        container.addView(view);
        listener.onAdExposed();
    }
}
