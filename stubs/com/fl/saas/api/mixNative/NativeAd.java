// Stand-in for the FL ad SDK's mixed native ad: an express (template) ad when the request gives an express width,
// else self-rendered material. Prepared, the click views (or, without any, the ad view) click the ad, and the
// impression comes when the ad view is on screen.
package com.fl.saas.api.mixNative;

import android.content.Context;
import android.view.View;

import com.fl.saas.api.AdParams;
import com.fl.saas.common.util.ViewHelper;
import com.fl.saas.config.utils.LogcatUtil;
import com.fl.saas.ydsdk.manager.YdConfig;

public class NativeAd {
    private final AdParams params;
    private final NativeMaterial material;
    private NativeEventListener listener;
    private NativeAdView adView;

    public NativeAd(Context context, AdParams params) {
        this.params = params;
        material = new NativeMaterial(context, params);
    }

    public double getECPM() {
        return YdConfig.priceOf(params.key);
    }

    public void biddingResultUpload(boolean win, int price, int reason) {
        LogcatUtil.d("YdSdk", params.key + (win ? " won at " : " lost to ") + price + ", reason " + reason);
    }

    public boolean isNativeExpress() {
        return params.expressWidth > 0;
    }

    public NativeMaterial getAdMaterial() {
        return material;
    }

    public void setNativeEventListener(NativeEventListener listener) {
        this.listener = listener;
    }

    public void renderAdContainer(NativeAdView adView, View content) {
        this.adView = adView;
    }

    public void prepare(NativePrepareInfo info) {
        NativeAdView view = adView;
        View.OnClickListener click = v -> {
            if (listener != null) {
                listener.onAdClicked(view);
            }
        };
        if (info.clickViews.isEmpty()) {
            view.setOnClickListener(click);
        }
        for (View clickView : info.clickViews) {
            clickView.setOnClickListener(click);
        }
        ViewHelper.whenShown(view, () -> {
            if (listener != null) {
                listener.onAdImpressed(view);
            }
        });
    }

    public void release() {
        listener = null;
    }
}
