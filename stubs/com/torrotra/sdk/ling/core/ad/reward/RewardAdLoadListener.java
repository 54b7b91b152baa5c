// Stand-in for the Ling SDK's reward load listener, not the vendor's code: its ads are passed as Object, the form in
// which the reward adapter implements it.
package com.torrotra.sdk.ling.core.ad.reward;

import com.torrotra.sdk.ling.core.utils.AdError;

public interface RewardAdLoadListener {
    void onLoadSuccess(Object ad);

    void onLoadFail(AdError error);

    void onRenderSuccess(Object ad);

    void onAdFail(Object ad, AdError error, int flag);
}
