// Stand-in for the ad mediation platform's custom native loader (an ad service, not rebuilt): the loader answers a
// load with the list of native ads it made, which the platform then renders and shows.
package com.bytedance.sdk.openadsdk.mediation.bridge.custom.nativead;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomBaseLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;

import java.util.ArrayList;
import java.util.List;

public abstract class MediationCustomNativeLoader extends MediationCustomBaseLoader {
    /** The bidding type of the slot in load now: the native ads made for it take it. */
    static int loadingBiddingType;

    private final List<MediationCustomNativeAd> ads = new ArrayList<>();
    private boolean expressRender;

    @Override
    public void loadCustom(Context context, AdSlot adSlot, MediationCustomServiceConfig config) {
        loadingBiddingType = config == null ? 0 : config.getBiddingType();
        expressRender = config != null && config.isExpressRender();
        ads.clear();
        super.loadCustom(context, adSlot, config);
    }

    public boolean isExpressRender() {
        return expressRender;
    }

    public boolean isNativeAd() {
        return !expressRender;
    }

    public void callLoadSuccess(List<? extends MediationCustomNativeAd> list) {
        ads.clear();
        if (list != null) {
            ads.addAll(list);
        }
        loaded("callLoadSuccess", ads.size());
    }

    /** The native ads of the last successful load, for the platform to render and show. */
    public List<MediationCustomNativeAd> getAds() {
        return ads;
    }
}
