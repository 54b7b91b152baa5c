package com.seldenix.ssp.adapter.gromore.custom;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.nativead.MediationCustomNativeAd;

import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.seldenix.ssp.ad.api.expressfeed.SAExpressFeedAd;
import com.seldenix.ssp.ad.api.expressfeed.SAExpressFeedAdInteractionListener;
import com.seldenix.ssp.adapter.gromore.utils.YTThreadUtils;

/**
 * 信息流模板广告: hands an SAExpressFeedAd to the mediation platform. Its view exists once the ad has
 * rendered; the ECPM, given only under client bidding, becomes the bidding price.
 */
public class YTFeedExpressAd extends MediationCustomNativeAd {

    private static final String TAG = "YtFeedExpressAd";

    private SAExpressFeedAd expressFeedAd;
    private View expressView;

    public YTFeedExpressAd(Context context, SAExpressFeedAd expressFeedAd, com.bytedance.sdk.openadsdk.AdSlot adSlot, String ecpm) {
        this.expressFeedAd = expressFeedAd;
        setExpressAd(true);
        if (ecpm != null && !ecpm.isEmpty()) {
            setBiddingPrice(Double.parseDouble(ecpm));
        }
    }

    @Override
    public View getExpressView() {
        return expressView;
    }

    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        return expressFeedAd != null ? MediationConstant.AdIsReadyStatus.AD_IS_READY
                : MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }

    @Override
    public void render() {
        super.render();
        if (expressFeedAd == null) {
            callRenderFail(null, 393218, "render fail, ad is destroyed");
            return;
        }
        expressFeedAd.setExpressFeedAdInteractionListener(new SAExpressFeedAdInteractionListener() {
            @Override
            public void onAdClick() {
                Log.i(TAG, "onAdClick");
                callAdClick();
            }

            @Override
            public void onAdShow() {
                Log.i(TAG, "onAdShow");
                callAdShow();
            }

            @Override
            public void onAdClose() {
                Log.i(TAG, "onAdClose");
                callDislikeSelected(0, "onAdClose");
            }

            @Override
            public void onRenderSuccess(View view) {
                // The view is kept before the platform is told, so getExpressView returns it then.
                expressView = view;
                callRenderSuccess(-1, -2);
            }

            @Override
            public void onRenderFail(int errorCode, String msg) {
                Log.e(TAG, "onRenderFail, error code = " + errorCode + ", error msg = " + msg);
                callRenderFail(null, errorCode, msg);
            }
        });
        expressFeedAd.render();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Released on the UI thread, as the adapters release their ads.
        YTThreadUtils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (expressFeedAd != null) {
                    expressFeedAd.destroy();
                    expressFeedAd = null;
                }
                expressView = null;
            }
        });
    }
}
