// Stand-in for the Ling SDK's interstitial ad, not the vendor's code: the Meishu stand-in's (show calls back exposure),
// with the Ling SDK's bidding interface and result.
package com.torrotra.sdk.ling.core.ad.interstitial;

import android.content.Context;

import com.torrotra.sdk.ling.core.s2s.ISBidding;
import com.torrotra.sdk.ling.core.utils.ResultBean;

public class InterstitialAd extends com.meishu.sdk.core.ad.interstitial.InterstitialAd implements ISBidding {
    public InterstitialAd(Context context, String pid) {
        super(context, pid);
    }

    @Override
    public ResultBean getData() {
        return ResultBean.of(super.getData());
    }
}
