/*
 * Adapts the YdSDK mix native ad to the mediation custom native loader. load passes the slot id
 * and any positive accepted express size into AdParams. On success it wraps the returned NativeAd
 * in a FLGromoreFeedNativeAd and hands mediation a one-element list. The NativeAd is kept in
 * mNativeAd so that receiveBidResult can upload the bid outcome for it later.
 */
package com.fl.saas.s2s.gromore;

import android.content.Context;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.nativead.MediationCustomNativeAd;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.nativead.MediationCustomNativeLoader;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.fl.saas.api.AdParams;
import com.fl.saas.api.mixNative.NativeAd;
import com.fl.saas.api.mixNative.NativeLoadListener;
import com.fl.saas.common.util.CommConstant;
import com.fl.saas.config.exception.YdError;
import com.fl.saas.config.utils.LogcatUtil;
import com.fl.saas.ydsdk.api.YdSDK;

import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FLGromoreNativeLoader extends MediationCustomNativeLoader {
    private static final String TAG = CommConstant.getClassTag("FLGromore", FLGromoreNativeLoader.class);

    /**
     * Overwritten by every load callback, even with null, and read only by receiveBidResult.
     */
    private NativeAd mNativeAd;

    @Override
    public void load(Context context, AdSlot custom, MediationCustomServiceConfig params) {
        FLGromoreCustomInit.checkInit(context, params.getAppId());
        String slotId = params.getSlotId();
        float w = custom.getExpressViewAcceptedWidth();
        float h = custom.getExpressViewAcceptedHeight();
        AdParams.Builder builder = new AdParams.Builder(slotId);
        // A width or height of 0 or less is not passed on, which leaves the builder's own value in
        // place for that side.
        if (w > 0)
            builder.setExpressWidth(w);
        if (h > 0)
            builder.setExpressHeight(h);
        YdSDK.loadMixNative(context, builder.build(), new NativeLoadListener() {
            @Override
            public void onAdFailed(YdError ydError) {
                LogcatUtil.d(TAG, "onAdFailed");
                callLoadFail(ydError.getCode(), ydError.getMsg());
            }

            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                LogcatUtil.d(TAG, "onNativeAdLoaded");
                mNativeAd = nativeAd;
                if (nativeAd != null) {
                    List<MediationCustomNativeAd> nativeList = new ArrayList<>();
                    FLGromoreFeedNativeAd ad = new FLGromoreFeedNativeAd(nativeAd, context);
                    // In client bidding the price is attached to the wrapper ad rather than to the
                    // success call, with a negative eCPM clamped to 0.
                    if (isClientBidding()) {
                        double ecpm = nativeAd.getECPM();
                        ecpm = (ecpm < 0) ? 0 : ecpm;
                        ad.setBiddingPrice(ecpm);
                    }
                    nativeList.add(ad);
                    callLoadSuccess(nativeList);
                } else {
                    // A null ad becomes a load failure with code -1, so mediation still receives
                    // an outcome for the request.
                    callLoadFail(-1, "native ad is null");
                }
            }
        });
    }

    public boolean isClientBidding() {
        return getBiddingType() == 1;
    }

    @Override
    public void receiveBidResult(boolean win, double ecpm, int lossReason, Map<String, Object> map) {
        try {
            if (mNativeAd != null) {
                // The price is cut to an int, so 8.6 uploads as 8; throwables are logged so bid
                // reporting cannot throw back into mediation.
                mNativeAd.biddingResultUpload(win, (int) ecpm, 0);
            }
        } catch (Throwable e) {
            LogcatUtil.debug(e);
        }
    }
}
