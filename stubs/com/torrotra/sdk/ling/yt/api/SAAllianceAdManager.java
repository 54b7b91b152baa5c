// Stand-in for the SA alliance ad SDK's manager: creates the ad object of an Activity.
package com.torrotra.sdk.ling.yt.api;

import android.app.Activity;

public class SAAllianceAdManager {
    public SAAllianceAd createSAAllianceAd(Activity activity) {
        return new SAAllianceAd(activity);
    }
}
