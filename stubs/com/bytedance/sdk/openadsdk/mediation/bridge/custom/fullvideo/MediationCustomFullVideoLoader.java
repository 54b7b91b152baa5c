// Stand-in for the ad mediation platform's custom full-screen video loader (an ad service, not rebuilt): the
// platform shows a loaded video with the Activity; the loader answers with the full-video call backs.
package com.bytedance.sdk.openadsdk.mediation.bridge.custom.fullvideo;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomBaseLoader;

public abstract class MediationCustomFullVideoLoader extends MediationCustomBaseLoader {
    public abstract void showAd(Activity activity);

    public void callFullVideoAdClick() {
        report(this, "callFullVideoAdClick");
    }

    public void callFullVideoAdClosed() {
        report(this, "callFullVideoAdClosed");
    }
}
