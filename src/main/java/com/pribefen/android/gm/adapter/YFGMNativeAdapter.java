/*
 * Connects a mix-banner ad to the mediation SDK's custom native loader. load reads the slot ID,
 * and startLoadAds converts the slot's accepted express size from dp to px and starts a load-only
 * request whose listener drives the rest. When the load succeeds the ad is shown into the original
 * Activity. On render success the first rendered view is wrapped in a YFNativeAds and reported as
 * the single loaded ad, and later exposure, click, close and render-failure events are forwarded
 * to that object. mixBannerAd and mYfNativeAds are shared state set during loading and cleared in
 * onDestroy, and every forwarding method does nothing while mYfNativeAds is null.
 */
package com.pribefen.android.gm.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.nativead.MediationCustomNativeAd;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.nativead.MediationCustomNativeLoader;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.pribefen.android.core.mixbanner.YFAdMixBannerAd;
import com.pribefen.android.core.nat.YFNativeExpressListener;
import com.pribefen.android.model.ExpView;
import com.pribefen.android.model.YFAdError;
import com.pribefen.android.utils.ScreenUtil;
import com.pribefen.android.utils.YFLog;

import ad.model.DislikeCallback;
import ad.model.DislikeController;

import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.bytedance.sdk.openadsdk.mediation.custom.DislikeDialogFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class YFGMNativeAdapter extends MediationCustomNativeLoader {

    private static final String TAG = YFGMNativeAdapter.class.getSimpleName();

    /**
     * Created anew on each startLoadAds call; the render callback reads its ecpm, and onDestroy
     * destroys it and clears it.
     */
    private YFAdMixBannerAd mixBannerAd;
    /**
     * Set only when rendering returns at least one view, so events that arrive before rendering or
     * after onDestroy are dropped by the null checks in the start* methods.
     */
    private YFNativeAds mYfNativeAds;

    @Override
    public void load(Context context, AdSlot adSlot, MediationCustomServiceConfig loadParams) {

        Log.d(TAG, "yf native load isExpress:" + isExpressRender() + ",isNativeAd:" + isNativeAd());

        // The outer catch turns any exception from startLoadAds into load failure -2 with the
        // exception message; the inner catch reports -1 and returns, so no request starts without
        // a slot ID.
        try {
            String slotId = "";
            try {
                slotId = loadParams.getSlotId();
            } catch (Exception e) {
                callLoadFail(-1, "\u4ee3\u7801\u4f4dID\u4e0d\u5408\u6cd5");
                return;
            }
            startLoadAds(context, slotId, adSlot);
        } catch (Exception e) {
            callLoadFail(-2, "native " + e.getMessage());
        }
    }

    private void startAdRenderSuccess(Context context, List<ExpView> resList, int expectWidth, int expectHeight, int originWidth, int originHeight) {
        // A null or empty list means the load succeeded but nothing was rendered, so it is
        // reported as failure 9999 rather than leaving mediation waiting.
        if (null == resList || resList.isEmpty()) {
            YFLog.debug(TAG + " \u52a0\u8f7d\u5e7f\u544a\u6210\u529f\uff0c\u4f46\u6ca1\u6709\u8fd4\u56de\u6570\u636e");
            callLoadFail(9999, "onAdFail empty");
            return;
        }

        // Only the first view is used, which matches the request for one ad made by
        // setAdsNumbers(1).
        ExpView expView = resList.get(0);
        mYfNativeAds = new YFNativeAds(context, expView, expectWidth, expectHeight, originWidth, originHeight);
        YFLog.debug(TAG + " startAdRenderSuccess " + mixBannerAd.getEcpm());
        // The bidding price is the mix-banner ecpm read at render time, so it must be set before
        // callLoadSuccess hands the ad to mediation.
        mYfNativeAds.setBiddingPrice(mixBannerAd.getEcpm());

        List<MediationCustomNativeAd> listAd = new ArrayList<>();
        listAd.add(mYfNativeAds);
        callLoadSuccess(listAd);

        //设置dialog
        mYfNativeAds.setDislikeDialogCallBack(new DislikeDialogFactory() {
            @Override
            public DislikeController getDislikeDialog(final Activity activity, Map<String, Object> params) {
                // showDislikeDialog only logs. Registering a callback immediately calls onShow and
                // then onSelected(1, "select"), so setting a callback behaves as an instant
                // dislike choice.
                return new DislikeController() {
                    @Override
                    public void showDislikeDialog() {
                        Log.d(TAG, "showDislikeDialog");
                    }

                    @Override
                    public void setDislikeCallback(DislikeCallback callback) {
                        Log.d(TAG, "setDislikeCallback");
                        callback.onShow();
                        callback.onSelected(1, "select");
                    }
                };
            }

            @Override
            public void dislikeClick(String s, Map<String, Object> map) {
                Log.d(TAG, "dislikeClick s = " + s + " map = " + map);
            }
        });
    }

    private void startLoadAds(Context context, String slotId, AdSlot adSlot) {

        // 单位dp
        int expectWidth = (int) adSlot.getExpressViewAcceptedWidth();
        // The float-to-int cast truncates the value, so an accepted width of 320.7 dp becomes 320.
        int expectHeight = (int) adSlot.getExpressViewAcceptedHeight();
        // 单位 px
        int actualWidth = ScreenUtil.dip2px(context, expectWidth);
        int actualHeight = ScreenUtil.dip2px(context, expectHeight);

        // The image sizes pass to YFNativeAds unchanged as its origin size, while the px sizes
        // above become its expected size.
        int originWidth = adSlot.getImgAcceptedWidth();
        int originHeight = adSlot.getImgAcceptedHeight();

        YFLog.info(TAG + " loadAd w:" + expectWidth + ",h:" + expectHeight);

        // Only the render path and the ad object get the application context. onAdSuccess still
        // needs the original context to be an Activity to show the ad; otherwise it reports a
        // load failure.
        final Context ctx = context.getApplicationContext();
        // Exposure, click, close and render failure with a view are passed to the start* methods,
        // which only act once render success has created mYfNativeAds.
        mixBannerAd = new YFAdMixBannerAd(ctx, new YFNativeExpressListener() {


            @Override
            public void onAdFailed(YFAdError adError) {
                YFLog.debug(TAG + " onAdFailed " + adError.toString());
                // Every SDK failure is reported as 9999, and only the SDK message is kept.
                callLoadFail(9999, "onAdFail " + adError.msg);
            }

            @Override
            public void onAdSuccess() {
                YFLog.debug(TAG + " onAdSuccess");
                if (context instanceof Activity) {
                    mixBannerAd.showAds((Activity) context);
                } else {
                    callLoadFail(9999, "onAdSuccess context is not Activity");
                }
            }

            @Override
            public void onAdExposure(ExpView expView) {
                YFLog.debug(TAG + " onAdExposure " + expView);
                startAdExp(expView);
            }

            @Override
            public void onAdRenderSuccess(List<ExpView> resList) {
                startAdRenderSuccess(ctx, resList, actualWidth, actualHeight, originWidth, originHeight);
            }

            @Override
            public void onAdRenderFailed(ExpView expView) {
                YFLog.debug(TAG + " onAdRenderFailed " + expView);
                startAdRenderFailed(expView);
            }

            @Override
            public void onAdClicked(ExpView expView) {
                YFLog.debug(TAG + " onAdClicked " + expView);
                startAdClick(expView);
            }

            @Override
            public void onAdClosed(ExpView expView) {
                YFLog.debug(TAG + " onAdClosed " + expView);
                startAdClose(expView);
            }

            // This overload without a view only logs and reports nothing to mediation, unlike the
            // overload that takes an ExpView.
            @Override
            public void onAdRenderFailed() {
                YFLog.debug(TAG + " onAdRenderFailed");
            }
        });
        // The count and the dp size are set before loadOnly so that the request carries them.
        // Showing happens later, in onAdSuccess.
        mixBannerAd.setAdsNumbers(1);
        mixBannerAd.setViewAcceptedSize(expectWidth, expectHeight);
        mixBannerAd.loadOnly(slotId);

        YFLog.debug(TAG + " loadNative " + slotId + " width " + expectWidth);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The mix-banner is destroyed and both references are cleared, so callbacks that arrive
        // late hit the null checks and do nothing.
        if (null != mixBannerAd) {
            mixBannerAd.destroy();
            mixBannerAd = null;
        }
        if (null != mYfNativeAds) {
            mYfNativeAds = null;
        }
    }

    public void startAdClick(ExpView expView) {
        if (mYfNativeAds != null) {
            mYfNativeAds.callAdClick();
        }
    }

    /**
     * The view is removed from its parent only when the parent is a ViewGroup. Exceptions are
     * printed and swallowed so that the close is still reported to mediation as dislike choice 1,
     * "close".
     */
    public void startAdClose(ExpView expView) {
        try {
            if (expView != null && expView.getView() != null) {
                ViewParent viewParent = expView.getView().getParent();
                if (viewParent instanceof ViewGroup) {
                    ViewGroup vp = (ViewGroup) viewParent;
                    vp.removeView(expView.getView());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mYfNativeAds != null) {
            mYfNativeAds.callDislikeSelected(1, "close");
        }
    }

    public void startAdExp(ExpView expView) {
        if (mYfNativeAds != null) {
            mYfNativeAds.callAdShow();
        }
    }

    /**
     * The render failure goes to mediation with code -1, an empty message and the failed view.
     */
    public void startAdRenderFailed(ExpView expView) {
        if (mYfNativeAds != null) {
            mYfNativeAds.callRenderFail(expView.getView(), -1, "");
        }
    }
}
