/*
 * Public unified native ad entry point that turns the loader's argument-free success callback into
 * one carrying the ad list. The constructor gives UnifiedNativeLoader an HXBaseListener. On
 * success, it reads getUnifiedNativeAds() back from the loader this constructor stored. On
 * failure, it forwards the error to the caller's listener. Exposure, expose failure, click and
 * close events end here and are never passed on.
 */
package com.torrotra.sdk.ad.unified;

import android.content.Context;

import com.torrotra.sdk.ad.base.HXBaseListener;
import com.torrotra.sdk.ad.unified.inner.HXUnifiedNativeAdListener;
import com.torrotra.sdk.config.HXRequestConfig;
import com.torrotra.sdk.model.HXErrorInfo;
import com.torrotra.sdk.UnifiedNativeLoader;
import com.torrotra.sdk.AdWrapper;
import com.torrotra.sdk.AdLoader;

import java.util.List;

/**
 * 统一原生广告
 */
public class HXUnifiedNativeAd extends AdWrapper {

    public HXUnifiedNativeAd(Context context, HXRequestConfig config, final HXUnifiedNativeAdListener adListener) {
        this.loader = new UnifiedNativeLoader(context, config, new HXBaseListener() {
            @Override
            public void onAdLoadSucceed() {
                // ads stays null when the loader field is null, so the caller's listener can
                // receive a null list.
                List ads = null;
                if (getUnifiedAdapter(HXUnifiedNativeAd.this) != null) {
                    ads = getUnifiedAdapterRef(HXUnifiedNativeAd.this).getUnifiedNativeAds();
                }
                if (adListener != null) {
                    adListener.onAdLoadSucceed(ads);
                }
            }

            @Override
            public void onAdLoadFailed(HXErrorInfo hinErrorInfo) {
                // A null listener makes both load outcomes silent no-ops.
                if (adListener == null) {
                    return;
                }
                adListener.onAdLoadFailed(hinErrorInfo);
            }

            @Override
            public void onAdExposed() {

            }

            @Override
            public void onAdExposeFailed(HXErrorInfo hinErrorInfo) {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdClosed() {

            }
        });
    }

    /**
     * Both this method and getUnifiedAdapterRef simply return the same loader field.
     */
    public static AdLoader getUnifiedAdapter(HXUnifiedNativeAd ad) {
        return ad.loader;
    }

    public static AdLoader getUnifiedAdapterRef(HXUnifiedNativeAd ad) {
        return ad.loader;
    }

}
