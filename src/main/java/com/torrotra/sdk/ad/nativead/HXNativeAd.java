/*
 * Public native ad entry point that turns the loader's argument-free success callback into one
 * carrying the native ad list. The constructor gives SdkAdapterFactory an HXBaseListener. On
 * success, that listener reads getNativeAds() back from the loader stored by this same
 * constructor. On failure, it forwards the error. Exposure, expose failure, click and close events
 * stop here and never reach the caller.
 */
package com.torrotra.sdk.ad.nativead;

import android.content.Context;

import com.torrotra.sdk.ad.base.HXBaseListener;
import com.torrotra.sdk.ad.nativead.inner.HXNativeAdListener;
import com.torrotra.sdk.config.HXRequestConfig;
import com.torrotra.sdk.model.HXErrorInfo;
import com.torrotra.sdk.AdWrapper;
import com.torrotra.sdk.AdLoader;
import com.torrotra.sdk.SdkAdapterFactory;

import java.util.List;

public class HXNativeAd extends AdWrapper {

    public HXNativeAd(final Context context, HXRequestConfig config, final HXNativeAdListener adListener) {
        // 原生需要适配层来实现,获取原生对象列表
        loader = new SdkAdapterFactory(context, config, new HXBaseListener() {
            @Override
            public void onAdLoadSucceed() {
                // ads stays null if the loader field is null, so the caller's listener must accept
                // a null list.
                List ads = null;
                if (getNativeAdapter(HXNativeAd.this) != null) {
                    ads = getNativeAdapterRef(HXNativeAd.this).getNativeAds();
                }
                if (adListener != null) {
                    adListener.onAdLoadSucceed(ads);
                }
            }

            @Override
            public void onAdLoadFailed(HXErrorInfo hinErrorInfo) {
                // With a null listener, both load outcomes become no-ops.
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
     * This method and getNativeAdapterRef return the same loader field.
     */
    public static AdLoader getNativeAdapter(HXNativeAd ad) {
        return ad.loader;
    }

    public static AdLoader getNativeAdapterRef(HXNativeAd ad) {
        return ad.loader;
    }
}
