// Stand-in for the Meishu SDK's interstitial loader, not the vendor's code.
package com.meishu.sdk.core.ad.interstitial;

import android.app.Activity;

import com.meishu.sdk.core.ad.MsAdSlot;
import com.meishu.sdk.core.ad.StandInLoader;
import com.meishu.sdk.core.utils.AdError;

public class InterstitialAdEventLoader extends StandInLoader {
    private final InterstitialAdLoadListener listener;

    public InterstitialAdEventLoader(Activity activity, MsAdSlot slot, InterstitialAdLoadListener listener) {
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
