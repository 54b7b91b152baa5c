// Stand-in for the Meishu SDK's reward load listener, not the vendor's code.
package com.meishu.sdk.core.ad.reward;

import com.meishu.sdk.core.utils.AdError;

public interface RewardAdLoadListener {
    void onLoadSuccess(RewardVideoAd ad);

    void onLoadFail(AdError error);

    void onRenderSuccess(RewardVideoAd ad);

    void onAdFail(RewardVideoAd ad, AdError error, int flag);
}
