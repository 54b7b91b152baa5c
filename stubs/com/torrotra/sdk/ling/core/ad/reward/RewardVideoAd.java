// Stand-in for the Ling SDK's reward video, not the vendor's code: the Meishu stand-in's (show calls back exposure,
// then the reward once the video has played), with the Ling SDK's bidding interface and result.
package com.torrotra.sdk.ling.core.ad.reward;

import android.content.Context;

import com.torrotra.sdk.ling.core.s2s.ISBidding;
import com.torrotra.sdk.ling.core.utils.ResultBean;

public class RewardVideoAd extends com.meishu.sdk.core.ad.reward.RewardVideoAd implements ISBidding {
    public RewardVideoAd(Context context, String pid) {
        super(context, pid);
    }

    @Override
    public ResultBean getData() {
        return ResultBean.of(super.getData());
    }
}
