// Stand-in for the Meishu SDK's reward video loader, not the vendor's code.
package com.meishu.sdk.core.ad.reward;

import android.content.Context;

import com.meishu.sdk.core.ad.MsAdSlot;
import com.meishu.sdk.core.ad.StandInLoader;
import com.meishu.sdk.core.utils.AdError;

public class RewardVideoEventLoader extends StandInLoader {
    private final RewardAdLoadListener listener;

    public RewardVideoEventLoader(Context context, MsAdSlot slot, RewardAdLoadListener listener) {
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
