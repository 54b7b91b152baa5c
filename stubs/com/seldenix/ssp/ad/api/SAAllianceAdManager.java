// Stand-in for the SA ad SDK's ad manager: creates the ad object for an Activity once the SDK is started.
package com.seldenix.ssp.ad.api;

import android.app.Activity;

public class SAAllianceAdManager {
    /** Null before init or without an Activity. */
    public SAAllianceAd createSAAllianceAd(Activity activity) {
        return SAAllianceAdSdk.appId == null || activity == null ? null : new SAAllianceAd(activity);
    }
}
