// Stand-in for the ad mediation platform's custom splash loader (an ad service, not rebuilt): the platform shows
// a loaded splash into its container; the loader answers with the splash call backs.
package com.bytedance.sdk.openadsdk.mediation.bridge.custom.splash;

import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomBaseLoader;

public abstract class MediationCustomSplashLoader extends MediationCustomBaseLoader {
    public abstract void showAd(ViewGroup container);

    public void callSplashAdShow() {
        report(this, "callSplashAdShow");
    }

    public void callSplashAdClicked() {
        report(this, "callSplashAdClicked");
    }

    public void callSplashAdDismiss() {
        report(this, "callSplashAdDismiss");
    }
}
