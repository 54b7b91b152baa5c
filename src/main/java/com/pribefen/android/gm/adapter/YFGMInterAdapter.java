/*
 * Connects a YFAdInterstitialAds interstitial to the mediation layer's custom interstitial loader.
 * load reads the slot ID, creates the ad object with a CYFInterstitialListener wrapper and fetches
 * it without showing it. The wrapper turns SDK events into load success or failure, click, close
 * and show calls on this adapter. showAd displays the fetched ad on the given Activity, readiness
 * is taken from the ad object itself, and onDestroy releases it.
 */
package com.pribefen.android.gm.adapter;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.interstitial.MediationCustomInterstitialLoader;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.pribefen.android.core.inter.YFAdInterstitialAds;
import com.pribefen.android.core.inter.YFInterstitialListener;
import com.pribefen.android.model.YFAdError;
import com.pribefen.android.utils.YFLog;

import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;

public class YFGMInterAdapter extends MediationCustomInterstitialLoader {

    private static final String TAG = "YFAds-TTMediationSDK";
    /**
     * Created on each load and cleared by onDestroy; while it is null, showAd does nothing and
     * isReadyCondition reports not ready.
     */
    private YFAdInterstitialAds  mYfAdInterstitialAds;


    private void onAdSuccess() {
        // Client bidding reports the ecpm with negative values clamped to 0, e.g. -2.0 becomes 0;
        // otherwise success carries no price.
        if (isClientBidding()) {
            double price = mYfAdInterstitialAds.getEcpm();
            if (price < 0) {
                price = 0;
            }
            YFLog.debug(TAG+" ecpm:" + price);
            callLoadSuccess(price);
        } else {
            callLoadSuccess();
        }
    }


    public boolean isClientBidding() {
        return getBiddingType() == 1;
    }


    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        // The ad is ready only when an ad object exists and reports isReady itself.
        if (mYfAdInterstitialAds != null && mYfAdInterstitialAds.isReady() ) {
            return MediationConstant.AdIsReadyStatus.AD_IS_READY;
        }

        return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }


    /**
     * True when getBiddingType() returns 2; the counterpart of isClientBidding.
     */
    public boolean isServerBidding() {
        return getBiddingType() == 2;
    }

    @Override
    public void load(Context context, AdSlot adSlot, MediationCustomServiceConfig request) {
        Log.d(TAG, "yf interstitial load");
        String placementId;
        try {
            placementId = request.getSlotId();
        } catch (Exception e) {
            // If reading the slot ID throws, load fails with code -1 before any ad object is
            // created.
            callLoadFail(-1, "代码位ID不合法");
            return;
        }
        mYfAdInterstitialAds = new YFAdInterstitialAds(context,new CYFInterstitialListener(this));
        // loadOnly fetches without showing; display waits for showAd.
        mYfAdInterstitialAds.loadOnly(placementId);
    }

    @Override
    public void showAd(Activity activity) {
        if (mYfAdInterstitialAds != null) {
            mYfAdInterstitialAds.showAds(activity);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mYfAdInterstitialAds != null) {
            mYfAdInterstitialAds.destroy();
            mYfAdInterstitialAds = null;
        }
    }

    /**
     * Maps each interstitial event to the matching mediation call on the adapter from get(), and
     * skips the event when get() returns null.
     */
    public static class CYFInterstitialListener extends AbsCallback<YFGMInterAdapter> implements YFInterstitialListener {

        public CYFInterstitialListener(YFGMInterAdapter obj) {
            super(obj);
        }

        @Override
        public void onAdFailed(YFAdError adError) {
            Log.d(TAG, "yf interstitial onAdFailed "+adError.toString());
            // adError.code is a string and is parsed to an int for callLoadFail.
            if (get() != null) {
                get().callLoadFail(Integer.parseInt(adError.code), adError.msg);
            }
        }

        @Override
        public void onAdRenderFailed() {
            Log.d(TAG, "yf interstitial onAdRenderFailed");
            // A render failure is reported as a load failure with code 0.
            if (get() != null) {
                get().callLoadFail(0, "onAdRenderFailed");
            }
        }

        @Override
        public void onAdClicked() {
            Log.d(TAG, "yf interstitial onAdClicked");
            if (get() != null) {
                get().callInterstitialAdClick();
            }
        }

        @Override
        public void onAdClosed() {
            Log.d(TAG, "yf interstitial onAdClosed");
            if (get() != null) {
                get().callInterstitialClosed();
            }
        }

        @Override
        public void onAdExposure() {
            Log.d(TAG, "yf interstitial onAdExposure");
            if (get() != null) {
                get().callInterstitialShow();
            }
        }

        @Override
        public void onAdSuccess() {
            if (get() != null) {
                Log.d(TAG, "yf interstitial onAdSuccess");
                get().onAdSuccess();
            }else{
                Log.d(TAG, "yf interstitial onAdSuccess,but get is null");
            }
        }
    }
}
