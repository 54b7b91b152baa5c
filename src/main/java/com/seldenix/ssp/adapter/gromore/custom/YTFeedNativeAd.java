package com.seldenix.ssp.adapter.gromore.custom;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import ad.model.AdConfig2;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.nativead.MediationCustomNativeAd;

import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.seldenix.ssp.ad.api.SAAllianceNativeFeedAdData;
import com.seldenix.ssp.ad.api.nativead.SANativeFeedAdInteractionListener;
import com.seldenix.ssp.adapter.gromore.utils.YTThreadUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 信息流自渲染广告: hands the material of an SAAllianceNativeFeedAdData to the mediation platform, which
 * renders it, and binds the platform's views to the ad.
 */
public class YTFeedNativeAd extends MediationCustomNativeAd {

    private static final String TAG = "YtFeedNativeAd";
    /** Large image, opened in a browser page. */
    private static final int IMAGE_MODE_LARGE = 3;
    private static final int INTERACTION_BROWSER = 3;

    private SAAllianceNativeFeedAdData nativeFeedAdData;

    public YTFeedNativeAd(SAAllianceNativeFeedAdData nativeFeedAdData, com.bytedance.sdk.openadsdk.AdSlot adSlot, Context context) {
        this.nativeFeedAdData = nativeFeedAdData;
        setExpressAd(false);
        setTitle(nativeFeedAdData.getTitle());
        setAdImageMode(IMAGE_MODE_LARGE);
        setImageWidth(nativeFeedAdData.getImageWidth());
        setImageHeight(nativeFeedAdData.getImageHeight());
        setInteractionType(INTERACTION_BROWSER);
    }

    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        return nativeFeedAdData != null ? MediationConstant.AdIsReadyStatus.AD_IS_READY
                : MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }

    /**
     * Clickable and creative views both open the ad; the feedback views stay the platform's.
     */
    @Override
    public void registerView(Activity activity, ViewGroup container, List<View> clickableViews, List<View> creativeViews,
                             List<View> feedbackViews, AdConfig2 config) {
        super.registerView(activity, container, clickableViews, creativeViews, feedbackViews, config);
        if (nativeFeedAdData == null) {
            return;
        }
        List<View> clickViews = new ArrayList<>();
        if (clickableViews != null) {
            clickViews.addAll(clickableViews);
        }
        if (creativeViews != null) {
            clickViews.addAll(creativeViews);
        }
        nativeFeedAdData.registerViewForInteraction(container, clickViews, new SANativeFeedAdInteractionListener() {
            @Override
            public void onAdShow() {
                Log.i(TAG, "onAdShow");
                callAdShow();
            }

            @Override
            public void onAdClick() {
                Log.i(TAG, "onAdClick");
                callAdClick();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        YTThreadUtils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (nativeFeedAdData != null) {
                    nativeFeedAdData.destroy();
                    nativeFeedAdData = null;
                }
            }
        });
    }
}
