/*
 * Public reward video ad entry point: the constructor stores a RewardVideoAdapter6, built from the
 * context, request config and listener, in the inherited loader field.
 */
package com.torrotra.sdk.ad.rewardvideo;

import android.content.Context;

import com.torrotra.sdk.ad.rewardvideo.inner.HXRewardVideoListener;
import com.torrotra.sdk.config.HXRequestConfig;
import com.torrotra.sdk.AdWrapper;
import com.torrotra.sdk.RewardVideoAdapter6;

public class HXRewardVideoAd extends AdWrapper {

    public HXRewardVideoAd(Context context, HXRequestConfig config, HXRewardVideoListener listener) {
        loader = new RewardVideoAdapter6(context, config, listener);
    }

}
