// Stand-in for the ad mediation platform's custom banner loader (an ad service, not rebuilt): the platform takes
// the loaded banner's view and puts it on screen; the loader answers with the banner call backs.
package com.bytedance.sdk.openadsdk.mediation.bridge.custom.banner;

import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomBaseLoader;

public abstract class MediationCustomBannerLoader extends MediationCustomBaseLoader {
    public abstract View getAdView();

    /** The platform tells a shown banner that its page paused or resumed. */
    public void onPause() {
    }

    public void onResume() {
    }

    public void callBannerAdShow() {
        report(this, "callBannerAdShow");
    }

    public void callBannerAdClick() {
        report(this, "callBannerAdClick");
    }

    public void callBannerAdClosed() {
        report(this, "callBannerAdClosed");
    }
}
