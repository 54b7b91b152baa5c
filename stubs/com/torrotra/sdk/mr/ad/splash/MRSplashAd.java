// Stand-in for the MR SDK's splash ad, not the vendor's code: shows its view in the container and calls back
// exposure.
package com.torrotra.sdk.mr.ad.splash;

import android.content.Context;
import android.view.ViewGroup;

import com.torrotra.sdk.mr.MRSDK;
import com.torrotra.sdk.mr.ad.StandInAd;
import com.torrotra.sdk.mr.config.MRRequestConfig;
import com.torrotra.sdk.mr.model.MRErrorInfo;

public class MRSplashAd extends StandInAd {
    private final MRSplashListener listener;

    public MRSplashAd(Context context, MRRequestConfig config, MRSplashListener listener) {
        super(context, config);
        this.listener = listener;
    }

    @Override
    protected void loaded() {
        listener.onAdLoadSucceed();
    }

    @Override
    protected void failed(MRErrorInfo errorInfo) {
        listener.onAdLoadFailed(errorInfo);
    }

    public void showAd(ViewGroup container) {
        container.addView(MRSDK.adView(container.getContext(), config.getSpaceId(), () -> { }, listener::onAdClicked));
        listener.onAdExposed();
    }
}
