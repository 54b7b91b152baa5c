/*
 * Loads reward video ads by choosing, for each set of ad params, the adapter that matches its type
 * code. The loader passes itself to every adapter it creates as that adapter's listener. Reward,
 * completion and video-error events from those adapters are forwarded to the caller's listener
 * only when it is an HXRewardVideoListener. A null listener or a listener of another type receives
 * nothing.
 */
package com.torrotra.sdk;

import android.content.Context;

import com.torrotra.sdk.ad.base.HXBaseListener;
import com.torrotra.sdk.ad.rewardvideo.inner.HXRewardVideoAdapterListener;
import com.torrotra.sdk.ad.rewardvideo.inner.HXRewardVideoListener;
import com.torrotra.sdk.config.HXRequestConfig;

import java.util.Map;

public class RewardVideoAdapter6 extends AdLoader implements HXRewardVideoAdapterListener {
    /**
     * The context, request config and caller listener are passed unchanged to AdLoader.
     */
    public RewardVideoAdapter6(Context context, HXRequestConfig config, HXBaseListener listener) {
        super(context, config, listener);
    }

    @Override
    public BaseAdAdapter createAdapter(AdParams2 adParams, AdEventListener eventListener) {
        // Each created adapter reports back to this loader through the
        // HXRewardVideoAdapterListener methods below.
        int channel = adParams.getAdType();
        if (channel == SdkConstants.adCode103) {
            // For example, a type equal to adCode103 creates RewardVideoAdapter3, and adCode104
            // creates RewardVideoAdapter7.
            return new RewardVideoAdapter3(context, adParams, this);
        } else if (channel == SdkConstants.adCode102) {
            return new LingRewardVideoAdapter(context, adParams, this);
        } else if (channel == SdkConstants.adCode101) {
            // adCode101 is matched but yields no adapter, the same result as a type that appears
            // in none of the branches.
            return null;
        } else if (channel == SdkConstants.adCode104) {
            return new RewardVideoAdapter7(context, adParams, this);
        } else if (channel == SdkConstants.adCode105) {
            return new FissionRewardVideoAdapter(context, adParams, this);
        } else if (channel == SdkConstants.adCode107) {
            return new CjRewardVideoAdapter(context, adParams, this);
        } else if (channel == SdkConstants.adCode108) {
            return new SaRewardVideoAdapter(context, adParams, this);
        } else if (channel == SdkConstants.adCode111) {
            return new ExpressAdapter(context, adParams, this);
        } else if (channel == SdkConstants.adCode112) {
            return new MrRewardVideoAdapter(context, adParams, this);
        } else if (channel == SdkConstants.adCode113) {
            return new AdSdkRewardVideoAdapter(context, adParams, this);
        } else if (channel == SdkConstants.adCode114) {
            return new RewardVideoAdapter(context, adParams, this);
        } else if (channel == SdkConstants.adCode115) {
            return new RewardVideoAdAdapter(context, adParams, this);
        } else if (channel == SdkConstants.adCode116) {
            return new RewardVideoAdapter5(context, adParams, this);
        } else if (channel == SdkConstants.adCode117) {
            return new RewardVideoAdapter2(context, adParams, this);
        } else if (channel == SdkConstants.adCode118) {
            return new VlionRewardVideoAdapter(context, adParams, this);
        } else if (channel == SdkConstants.adCode119) {
            return new MeishuRewardVideoAdapter(context, adParams, this);
        } else if (channel == SdkConstants.adCode120) {
            return new RewardVideoAdapter4(context, adParams, this);
        } else if (channel == SdkConstants.eventCode121) {
            return new QYRewardVideoAdapter(context, adParams, this);
        }
        // Any type that matches no branch yields null, so callers get no adapter for it.
        return null;
    }

    /**
     * Forwards verify, amount and extraMap unchanged; a listener of any other type gets no reward
     * event.
     */
    @Override
    public void onReward(boolean verify, int amount, Map<String, Object> extraMap) {
        if (listener == null) {
            return;
        }
        if (listener instanceof HXRewardVideoListener) {
            ((HXRewardVideoListener) listener).onReward(verify, amount, extraMap);
        }
    }

    @Override
    public void onVideoComplete() {
        if (listener == null) {
            return;
        }
        if (listener instanceof HXRewardVideoListener) {
            ((HXRewardVideoListener) listener).onVideoComplete();
        }
    }

    @Override
    public void onVideoError() {
        if (listener == null) {
            return;
        }
        if (listener instanceof HXRewardVideoListener) {
            ((HXRewardVideoListener) listener).onVideoError();
        }
    }
}
