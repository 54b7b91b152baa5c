// Stand-in for the Meishu SDK's interstitial ad, not the vendor's code: show calls back exposure.
package com.meishu.sdk.core.ad.interstitial;

import android.app.Activity;
import android.content.Context;

import com.meishu.sdk.core.ad.StandInAd;

public class InterstitialAd extends StandInAd {
    public InterstitialAd(Context context, String pid) {
        super(context, pid);
    }

    public void showAd(Activity activity) {
        exposed();
    }
}
