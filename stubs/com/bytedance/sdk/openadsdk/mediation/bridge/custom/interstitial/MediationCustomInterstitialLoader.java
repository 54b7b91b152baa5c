// Stand-in for the ad mediation platform's custom interstitial loader (an ad service, not rebuilt): the platform
// shows a loaded interstitial with the Activity; the loader answers with the interstitial call backs.
package com.bytedance.sdk.openadsdk.mediation.bridge.custom.interstitial;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomBaseLoader;

public abstract class MediationCustomInterstitialLoader extends MediationCustomBaseLoader {
    public abstract void showAd(Activity activity);

    public void callInterstitialShow() {
        report(this, "callInterstitialShow");
    }

    public void callInterstitialAdClick() {
        report(this, "callInterstitialAdClick");
    }

    public void callInterstitialClosed() {
        report(this, "callInterstitialClosed");
    }
}
