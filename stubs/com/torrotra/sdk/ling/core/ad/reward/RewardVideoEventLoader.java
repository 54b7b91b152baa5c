// Stand-in for the Ling SDK's reward video loader, not the vendor's code.
package com.torrotra.sdk.ling.core.ad.reward;

import android.content.Context;

import com.torrotra.sdk.ling.core.ad.LhAdSlot;
import com.torrotra.sdk.ling.core.ad.StandInLoader;
import com.torrotra.sdk.ling.core.utils.AdError;

public class RewardVideoEventLoader extends StandInLoader {
    private final RewardAdLoadListener listener;

    public RewardVideoEventLoader(Context context, LhAdSlot slot, RewardAdLoadListener listener) {
        super(context, slot);
        this.listener = listener;
    }

    @Override
    protected void loaded(String pid) {
        RewardVideoAd ad = new RewardVideoAd(context, pid);
        listener.onLoadSuccess(ad);
        listener.onRenderSuccess(ad);
    }

    @Override
    protected void failed(AdError error) {
        listener.onLoadFail(error);
    }
}
