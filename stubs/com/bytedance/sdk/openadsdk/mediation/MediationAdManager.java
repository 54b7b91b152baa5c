// Stand-in for the ad platform's mediation handle of a loaded ad (an ad service, not rebuilt): whether the ad is
// ready to show, and its release.
package com.bytedance.sdk.openadsdk.mediation;

public class MediationAdManager {
    private boolean shown;
    private boolean destroyed;

    /** Ready until it is shown or destroyed. */
    public boolean isReady() {
        return !shown && !destroyed;
    }

    public void destroy() {
        destroyed = true;
    }

    /** Marks the ad shown; an ad shows once. */
    public void shown() {
        shown = true;
    }
}
