// Stand-in for the Ling SDK's splash ad, not the vendor's code: shows its view in the container and calls back
// exposure.
package com.torrotra.sdk.ling.core.ad.splash;

import android.content.Context;
import android.view.ViewGroup;

import com.torrotra.sdk.ling.core.AdSdk;
import com.torrotra.sdk.ling.core.ad.StandInAd;

public class SplashAd extends StandInAd implements ISplashAd {
    public SplashAd(Context context, String pid) {
        super(context, pid);
    }

    @Override
    public void setInteractionListener(SplashInteractionListener listener) {
        super.setInteractionListener(listener);
    }

    @Override
    public void showAd(ViewGroup container) {
        container.addView(AdSdk.adView(container.getContext(), pid, () -> { }, this::clicked));
        exposed();
    }
}
