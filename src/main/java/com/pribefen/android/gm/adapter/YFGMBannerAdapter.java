/*
 * Connects a banner ad from YFAdMixBannerAd to the mediation layer's custom banner loader. load
 * builds an empty FrameLayout container and a banner object, and passes in a CYFGMBannerAdapter
 * wrapper that forwards SDK events to the private handlers. On success the adapter shows the ad
 * into that container and reports success, with a price when client bidding is on. Rendered views
 * are attached to the same container, which getAdView returns. The isAdSuccess flag, shared by the
 * handlers, decides what isReadyCondition reports, and onDestroy releases the banner.
 */
package com.pribefen.android.gm.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.pribefen.android.core.mixbanner.YFAdMixBannerAd;
import com.pribefen.android.core.nat.YFNativeExpressListener;
import com.pribefen.android.model.ExpView;
import com.pribefen.android.model.YFAdError;

import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;

import java.util.List;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.banner.MediationCustomBannerLoader;

public class YFGMBannerAdapter extends MediationCustomBannerLoader {

    private static final String TAG = "YFGMBannerAdapter";
    /**
     * Created anew on every load with the load context; onAdSuccess later checks that context's
     * type.
     */
    private FrameLayout adLayout;
    private YFAdMixBannerAd yfAdBanner;
    /**
     * Set true only by onAdSuccess after the Activity check, and cleared on load, close, exposure
     * and destroy; isReadyCondition reports ready only while it is true.
     */
    private boolean isAdSuccess;

    @Override
    public void load(Context context, AdSlot adSlot, MediationCustomServiceConfig request) {
        adLayout = new FrameLayout(context);
        String placementId;
        try {
            // If reading the slot ID throws, load fails with code -1 and no banner object is made.
            placementId = request.getSlotId();
        } catch (Exception e) {
            callLoadFail(-1, "代码位ID不合法");
            return;
        }
        try {
            isAdSuccess = false;
            // The callback wrapper takes this adapter, so SDK events reach the private handlers
            // below through get().
            yfAdBanner = new YFAdMixBannerAd(context, new CYFGMBannerAdapter(this));
            // The values of adSlot.q() and adSlot.p() are cast to int, which drops any fraction,
            // e.g. 320.7 becomes 320.
            yfAdBanner.setViewAcceptedSize((int) adSlot.q(), (int) adSlot.p());
            // loadOnly starts the request; its results come back through CYFGMBannerAdapter.
            yfAdBanner.loadOnly(placementId);
        } catch (Exception e) {
            // Any exception from building or loading becomes a load failure with code -1 and the
            // message prefixed with banner.
            callLoadFail(-1, "banner " + e.getMessage());
        }

    }

    /**
     * The container's context must be an Activity to show the ad; otherwise the load fails.
     */
    private void onAdSuccess() {
        Log.i(TAG, "onAdSuccess isClientBidding：" + isClientBidding());
        // With a non-Activity context the load fails here even though the SDK has already reported
        // success, so load must be given an Activity context.
        if (!(adLayout.getContext() instanceof Activity)) {
            callLoadFail(-1, "banner context is not Activity");
            return;
        }
        isAdSuccess = true;
        if (yfAdBanner != null) {
            // The ad is shown into the container before success is reported, so getAdView already
            // holds it.
            yfAdBanner.showAds((Activity) adLayout.getContext(), adLayout);
        }
        if (isClientBidding()) {
            // The price is the banner's ecpm, or 0 when there is no banner; negative values clamp
            // to 0, e.g. -1.5 is reported as 0.
            double price = yfAdBanner != null ? yfAdBanner.getEcpm() : 0;
            if (price < 0) {
                price = 0;
            }
            Log.e(TAG, "ecpm:" + price);
            callLoadSuccess(price);
        } else {
            // Without client bidding, success is reported with no price.
            callLoadSuccess();
        }

    }

    private void onAdRenderSuccess(List<ExpView> yfNativeExpressResList) {
        // A null or empty list attaches nothing; otherwise only the first entry is used.
        if (yfNativeExpressResList != null && !yfNativeExpressResList.isEmpty()) {
            ExpView adView = yfNativeExpressResList.get(0);
            // A view the SDK has already built is added directly.
            if (adView.getView() != null) {
                adLayout.addView(adView.getView());
            } else {
                // With no prebuilt view, the ad is rendered into a fresh FrameLayout that then
                // becomes the container's child.
                FrameLayout frameLayout = new FrameLayout(adLayout.getContext());
                adView.render(frameLayout);
                //需要在render()之后调用
                adLayout.addView(frameLayout);
            }
        }
    }

    private void onAdFailed(YFAdError adError) {
        // A known error maps to code -1 with its message; a null error becomes code 99999 with the
        // message no ad.
        if (adError != null) {
            Log.i(TAG, "onAdFailed  = " + adError);
            callLoadFail(-1, adError.msg);
        } else {
            callLoadFail(99999, "no ad");
        }
    }

    private void onAdClicked(ExpView adView) {
        Log.i(TAG, "onADClicked exp");
        callBannerAdClick();
    }

    private void onAdClosed(ExpView adView) {
        Log.i(TAG, "onAdClosed exp");
        isAdSuccess = false;
        callBannerAdClosed();
    }

    private void onAdExposure(ExpView adView) {
        Log.i(TAG, "onAdExposure exp");
        // After exposure, isReadyCondition reports not ready, just as it does after close.
        isAdSuccess = false;
        callBannerAdShow();
    }

    @Override
    public View getAdView() {
        Log.i(TAG, "getAdView");
        return adLayout;
    }

    //---------------------------------- 判断广告对象是否有效 ----------------------------------//
    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {

        // With no banner, before load or after onDestroy, the ad is never ready; otherwise
        // readiness follows isAdSuccess.
        if (yfAdBanner == null) {
            return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
        }

        if (isAdSuccess) {
            return MediationConstant.AdIsReadyStatus.AD_IS_READY;
        }

        return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }

    /**
     * Client bidding means getBiddingType() returns 1; in that case load success carries a price.
     */
    public boolean isClientBidding() {
        return getBiddingType() == 1;
    }

    //----------------------------------实现生命周期相关方法 ----------------------------------//
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy");
        isAdSuccess = false;
        // 销毁广告对象
        if (yfAdBanner != null) {
            // Destroying the banner and clearing the field makes isReadyCondition report not ready
            // and makes onAdSuccess skip showAds.
            yfAdBanner.destroy();
            yfAdBanner = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i(TAG, "onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume");
    }

    /**
     * Forwards each listener event to the adapter returned by get() and skips the event when that
     * is null; both render-failure events are ignored.
     */
    public static class CYFGMBannerAdapter extends AbsCallback<YFGMBannerAdapter> implements YFNativeExpressListener {

        public CYFGMBannerAdapter(YFGMBannerAdapter obj) {
            super(obj);
        }

        @Override
        public void onAdFailed(YFAdError adError) {
            if (get() != null) {
                get().onAdFailed(adError);
            }
        }

        @Override
        public void onAdRenderSuccess(List<ExpView> yfNativeExpressResList) {
            if (get() != null) {
                get().onAdRenderSuccess(yfNativeExpressResList);
            }
        }

        @Override
        public void onAdRenderFailed(ExpView adView) {
        }

        @Override
        public void onAdRenderFailed() {

        }

        @Override
        public void onAdClicked(ExpView adView) {
            if (get() != null) {
                get().onAdClicked(adView);
            }
        }

        @Override
        public void onAdClosed(ExpView adView) {
            if (get() != null) {
                get().onAdClosed(adView);
            }
        }

        @Override
        public void onAdExposure(ExpView adView) {
            if (get() != null) {
                get().onAdExposure(adView);
            }
        }

        @Override
        public void onAdSuccess() {
            if (get() != null) {
                Log.d(TAG, "yf banner onAdSuccess");
                get().onAdSuccess();
            }else{
                Log.d(TAG, "yf banner onAdSuccess,but get is null");
            }
        }


    }
}
