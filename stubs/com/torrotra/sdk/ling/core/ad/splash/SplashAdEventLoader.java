// Stand-in for the Ling SDK's splash loader, not the vendor's code: one splash ad for the slot id.
package com.torrotra.sdk.ling.core.ad.splash;

import android.content.Context;

import com.torrotra.sdk.ling.core.ad.LhAdSlot;
import com.torrotra.sdk.ling.core.ad.StandInLoader;
import com.torrotra.sdk.ling.core.utils.AdError;

public class SplashAdEventLoader extends StandInLoader {
    private final SplashAdLoadListener<ISplashAd> listener;

    public SplashAdEventLoader(Context context, LhAdSlot slot, SplashAdLoadListener<ISplashAd> listener, int timeout) {
        super(context, slot);
        this.listener = listener;
    }

    @Override
    protected void loaded(String pid) {
        SplashAd ad = new SplashAd(context, pid);
        listener.onLoadSuccess(ad);
        listener.onRenderSuccess(ad);
    }

    @Override
    protected void failed(AdError error) {
        listener.onLoadFail(error);
    }
}
