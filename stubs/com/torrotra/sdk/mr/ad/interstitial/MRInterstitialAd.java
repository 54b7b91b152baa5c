// Stand-in for the MR SDK's interstitial ad, not the vendor's code: show calls back exposure.
package com.torrotra.sdk.mr.ad.interstitial;

import android.content.Context;

import com.torrotra.sdk.mr.ad.StandInAd;
import com.torrotra.sdk.mr.config.MRRequestConfig;
import com.torrotra.sdk.mr.model.MRErrorInfo;

public class MRInterstitialAd extends StandInAd {
    private final MRInterstitialListener listener;

    public MRInterstitialAd(Context context, MRRequestConfig config, MRInterstitialListener listener) {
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

    public void showAd(Context context) {
        listener.onAdExposed();
    }
}
