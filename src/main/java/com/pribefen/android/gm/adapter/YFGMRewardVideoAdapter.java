/*
 * Connects a reward video ad to the mediation SDK's custom reward loader. load reads the slot ID
 * and starts a load-only request, and showAd plays the ad later into the given Activity. The
 * static CYFRewardVideoListener reaches the adapter through AbsCallback's get(), and every
 * callback except onVideoCacheFailed checks get() for null before forwarding to the adapter's
 * call* methods. On success, client bidding also reports the ecpm, floored at 0, and reward events
 * become a MediationRewardItem whose verify flag comes from the server callback info.
 */
package com.pribefen.android.gm.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.reward.MediationCustomRewardVideoLoader;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.pribefen.android.core.reward.YFAdRewardAds;
import com.pribefen.android.core.reward.YFRewardServerCallBackInf;
import com.pribefen.android.core.reward.YFRewardVideoListener;
import com.pribefen.android.model.YFAdError;
import com.pribefen.android.utils.YFLog;

import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationRewardItem;

import java.util.Collections;
import java.util.Map;

public class YFGMRewardVideoAdapter extends MediationCustomRewardVideoLoader {

    private static final String TAG = "YFAds-TTMediationSDK";

    /**
     * Created on each load. isReadyCondition, showAd and onDestroy all check it for null, so calls
     * before load or after destroy are ignored.
     */
    private YFAdRewardAds mYfAdRewardAds;

    @Override
    public void load(Context context, AdSlot adSlot, MediationCustomServiceConfig adInfo) {

        Log.d(TAG, "yf reward load");

        // If the slot ID can't be read, load failure -1 is reported and no ad object is created.
        String slotId = "";
        try {
            slotId = adInfo.getSlotId();
        } catch (Exception e) {
            callLoadFail(-1, "\u4ee3\u7801\u4f4dID\u4e0d\u5408\u6cd5");
            return;
        }

        mYfAdRewardAds = new YFAdRewardAds(context, new CYFRewardVideoListener(this), "");
        mYfAdRewardAds.loadOnly(slotId);
    }

    private void onAdSuccess() {
        Log.d(TAG, "yf reward onAdSuccess");
        // With bidding type 1 the ecpm goes with the success, and a negative value is raised to 0:
        // -1 is reported as 0, while 12.5 stays 12.5. Other bidding types report success without a
        // price.
        if (isClientBidding()) {
            double ecpm = mYfAdRewardAds.getEcpm();
            if (ecpm < 0) {
                ecpm = 0;
            }
            YFLog.debug(TAG + " ecpm:" + ecpm);
            callLoadSuccess(ecpm);
        } else {
            callLoadSuccess();
        }
    }

    private void onRewardVideoReward(final YFRewardServerCallBackInf yfRewardServerCallBackInf) {
        Log.d(TAG, "yf reward onRewardServerInf");

        // The verify flag defaults to true and is replaced only when rewardInf is a CsjRewardInf.
        // The name is always empty, the amount 0 and the custom data an empty map.
        callRewardVideoRewardVerify(new MediationRewardItem() {
            @Override
            public boolean rewardVerify() {
                boolean rewardVerify = true;
                if (yfRewardServerCallBackInf.rewardInf instanceof YFRewardServerCallBackInf.CsjRewardInf) {
                    rewardVerify = ((YFRewardServerCallBackInf.CsjRewardInf) yfRewardServerCallBackInf.rewardInf).rewardVerify;
                }
                return rewardVerify;
            }

            @Override
            public String getRewardName() {
                return "";
            }

            @Override
            public float getAmount() {
                return 0;
            }

            @Override
            public Map<String, Object> getCustomData() {
                return Collections.emptyMap();
            }
        });
    }

    /**
     * Bidding type 1 is treated as client bidding and type 2 as server bidding.
     */
    public boolean isClientBidding() {
        return getBiddingType() == 1;
    }

    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        // Ready only when an ad object exists and reports itself ready.
        if (null != mYfAdRewardAds && mYfAdRewardAds.isReady()) {
            return MediationConstant.AdIsReadyStatus.AD_IS_READY;
        } else {
            return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
        }
    }

    public boolean isServerBidding() {
        return getBiddingType() == 2;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mYfAdRewardAds) {
            mYfAdRewardAds.destroy();
            mYfAdRewardAds = null;
        }
    }

    @Override
    public void showAd(Activity activity) {
        if (null != mYfAdRewardAds) {
            mYfAdRewardAds.showAds(activity);
        }
    }

    /**
     * Relays reward SDK callbacks to the adapter's mediation call* methods.
     */
    public static class CYFRewardVideoListener extends AbsCallback<YFGMRewardVideoAdapter> implements YFRewardVideoListener {

        public CYFRewardVideoListener(YFGMRewardVideoAdapter obj) {
            super(obj);
        }

        @Override
        public void onAdSuccess() {

            if (get() != null) {
                Log.d(TAG, "yf reward onAdSuccess");
                ((YFGMRewardVideoAdapter) get()).onAdSuccess();
            } else {
                Log.d(TAG, "yf reward onAdSuccess, but get is null");
            }
        }

        @Override
        public void onAdExposure() {
            Log.d(TAG, "yf reward onAdExposure");
            if (get() != null) {
                get().callRewardVideoAdShow();
            }

        }

        @Override
        public void onAdClicked() {
            Log.d(TAG, "yf reward onAdClicked");
            if (get() != null) {
                get().callRewardVideoAdClick();
            }
        }

        @Override
        public void onAdClosed() {
            Log.d(TAG, "yf reward onAdClosed");
            if (get() != null) {
                get().callRewardVideoAdClosed();
            }
        }

        /**
         * A render failure is reported to mediation as load failure -1.
         */
        @Override
        public void onAdRenderFailed() {
            Log.d(TAG, "yf reward onAdRenderFailed");
            if (get() != null) {
                get().callLoadFail(-1, "onAdRenderFailed");
            }
        }

        @Override
        public void onAdFailed(YFAdError adError) {
            Log.d(TAG, "yf reward onAdFailed " + adError.toString());
            if (get() != null) {
                // 转换错误码
                get().callLoadFail(Integer.parseInt(adError.code), adError.msg);
            }
        }

        @Override
        public void onRewardServerInf(YFRewardServerCallBackInf yfRewardServerCallBackInf) {
            if (get() != null) {
                ((YFGMRewardVideoAdapter) get()).onRewardVideoReward(yfRewardServerCallBackInf);
            }
        }

        @Override
        public void onVideoCached() {
            if (get() != null) {
                get().callAdVideoCache();
            }
        }

        /**
         * Cache failure is not reported to mediation.
         */
        @Override
        public void onVideoCacheFailed() {

        }

        @Override
        public void onVideoComplete() {
            if (get() != null) {
                get().callRewardVideoComplete();
            }
        }

        @Override
        public void onVideoSkip() {
            if (get() != null) {
                get().callRewardVideoSkippedVideo();
            }
        }
    }
}
