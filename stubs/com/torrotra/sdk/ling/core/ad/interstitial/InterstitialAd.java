// Stand-in for the Ling SDK's interstitial ad, not the vendor's code: show calls back exposure.
package com.torrotra.sdk.ling.core.ad.interstitial;

import android.app.Activity;
import android.content.Context;

import com.torrotra.sdk.ling.core.ad.StandInAd;

public class InterstitialAd extends StandInAd {
    public InterstitialAd(Context context, String pid) {
        super(context, pid);
    }

    public void showAd(Activity activity) {
        exposed();
    }
}
