/*
 * Specialises native ad handling for interstitials. The base class stores the first received ad;
 * this class then either shows it at once, when loadThenShow is true, or waits for the caller to
 * call showInterstitialAd. Showing needs a stored ad info, a live SDK ad and an SDK context that
 * is an Activity which is not finishing. If any of these is missing, the failure goes through
 * onAdFailed, which also releases the ad.
 */
package com.pro.top.pro_ad_flutter.ad;

import android.app.Activity;

import androidx.annotation.NonNull;

import cn.zallazo.admin.ad.BaseAd;
import cn.zallazo.admin.ad.bean.JZNativeAdInfo;
import cn.zallazo.admin.ad.utils.JZAdUtil;
import cn.zallazo.admin.exception.JZAdError;
import flutter.ad.log.Logger;

import com.pro.top.pro_ad_flutter.model.AdParams;

import java.util.List;
import java.util.Map;

public class ProInterstitialAd extends ProNativeExpressAd{

    /**
     * True shows the ad as soon as it arrives; false leaves showInterstitialAd to the caller.
     */
    private final boolean loadThenShow;

    public ProInterstitialAd(@NonNull AdParams adParams, @NonNull Activity activity, boolean loadThenShow) {
        super(adParams, activity);
        this.loadThenShow = loadThenShow;
    }

    @Override
    public void onAdReceive(List<JZNativeAdInfo> adInfos) {
        // The base call runs first so that nativeAdInfo is stored before showInterstitialAd reads
        // it. An empty list has already been reported as a failure there.
        super.onAdReceive(adInfos);
        if (adInfos != null && adInfos.size() > 0) {
            if (loadThenShow) {
                showInterstitialAd();
            }
        }
    }

    public void showInterstitialAd(){
        Logger.log("插屏广告开始尝试展示, adId: " + getAdParams().getAdId());
        JZNativeAdInfo adInfo = getNativeAdInfo();
        BaseAd jzNativeAd = getNativeAd();
        Map<String, String> scenes = getAdParams().getScenes();
        // Scenes are applied again just before showing, but only while the SDK ad has not been
        // released.
        if(jzNativeAd != null && scenes != null && !scenes.isEmpty()){
            jzNativeAd.setJZScenes(scenes);
        }
        // All checks must pass, for example a stored ad, a live SDK ad, and an Activity context
        // that is not finishing. A finishing Activity falls through to the failure branch.
        if (adInfo != null && jzNativeAd != null && jzNativeAd.getContext() != null
                && jzNativeAd.getContext() instanceof Activity && !((Activity) jzNativeAd.getContext()).isFinishing()) {
            // 设置插屏广告支持手动关闭
            JZAdUtil.setCancelable(true);
            JZAdUtil.showJZNativeAdConvenient((Activity) jzNativeAd.getContext(), adInfo, true,this);
        } else {
            Logger.log("插屏广告展示失败, adId: " + getAdParams().getAdId() + ", error: 当前情况不符合展示广告条件");
            // The failure path releases both references, so calling showInterstitialAd again
            // afterwards always fails the same way.
            onAdFailed(new JZAdError(-1, "当前情况不符合展示广告条件"));
        }
    }
}
