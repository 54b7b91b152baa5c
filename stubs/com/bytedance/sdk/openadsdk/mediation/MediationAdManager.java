// Stand-in for the ad platform's mediation handle of a loaded ad (an ad service, not rebuilt): whether the ad is
// ready to show, its release, and the eCPM of the shown ad.
package com.bytedance.sdk.openadsdk.mediation;

import ecpm.EcpmInfo;

public class MediationAdManager {
    private boolean shown;
    private boolean destroyed;
    private String price = "0";

    /** The price that the platform's console gives the ad's code id. */
    public void setPrice(int price) {
        this.price = String.valueOf(price);
    }

    /** Null until the ad is shown. */
    public EcpmInfo getShowEcpm() {
        return shown ? new EcpmInfo(price) : null;
    }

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
