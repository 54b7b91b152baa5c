// Stand-in for the Ling SDK's interstitial loader, not the vendor's code.
package com.torrotra.sdk.ling.core.ad.interstitial;

import android.app.Activity;

import com.torrotra.sdk.ling.core.ad.LhAdSlot;
import com.torrotra.sdk.ling.core.ad.StandInLoader;
import com.torrotra.sdk.ling.core.utils.AdError;

public class InterstitialAdEventLoader extends StandInLoader {
    private final InterstitialAdLoadListener listener;

    public InterstitialAdEventLoader(Activity activity, LhAdSlot slot, InterstitialAdLoadListener listener) {
        super(activity, slot);
        this.listener = listener;
    }

    @Override
    protected void loaded(String pid) {
        InterstitialAd ad = new InterstitialAd(context, pid);
        listener.onLoadSuccess(ad);
        listener.onRenderSuccess(ad);
    }

    @Override
    protected void failed(AdError error) {
        listener.onLoadFail(error);
    }
}
