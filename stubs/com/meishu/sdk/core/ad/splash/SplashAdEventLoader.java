// Stand-in for the Meishu SDK's splash loader, not the vendor's code: one splash ad for the slot id.
package com.meishu.sdk.core.ad.splash;

import android.content.Context;

import com.meishu.sdk.core.ad.MsAdSlot;
import com.meishu.sdk.core.ad.StandInLoader;
import com.meishu.sdk.core.utils.AdError;

public class SplashAdEventLoader extends StandInLoader {
    private final SplashAdLoadListener listener;

    public SplashAdEventLoader(Context context, MsAdSlot slot, SplashAdLoadListener listener, int timeout) {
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
