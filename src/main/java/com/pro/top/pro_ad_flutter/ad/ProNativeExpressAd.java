/*
 * Loads a native ad through the SDK and reports its lifecycle to Flutter as named events. It also
 * serves as the base class for interstitials. loadAd sets the position id, this listener and
 * optional scenes, then starts the request. onAdReceive keeps the first ad info, or routes an
 * empty result into onAdFailed. Both failure and close release the stored ad info and the SDK ad,
 * so each instance serves one load.
 */
package com.pro.top.pro_ad_flutter.ad;

import android.app.Activity;

import androidx.annotation.NonNull;

import app.flutter.ErrorFormatter;
import cn.zallazo.admin.ad.bean.JZNativeAdInfo;
import cn.zallazo.admin.ad.impl.JZNativeAd;
import cn.zallazo.admin.ad.listener.JZNativeAdListener;
import cn.zallazo.admin.exception.JZAdError;
import flutter.ad.bridge.AdFlutterPlugin;
import flutter.ad.log.Logger;

import com.pro.top.pro_ad_flutter.model.AdParams;

import java.util.List;
import java.util.Map;

/**
 * 处理原生类广告请求的事件的基类
 */
public class ProNativeExpressAd extends JZNativeAdListener {

    @NonNull
    private final AdParams adParams;
    /**
     * The first ad of the latest result. It is null before a result arrives and after release.
     */
    private JZNativeAdInfo nativeAdInfo;
    private JZNativeAd nativeAd;

    public ProNativeExpressAd(@NonNull AdParams adParams, @NonNull Activity activity) {
        this.adParams = adParams;
        this.nativeAd = new JZNativeAd(activity);
    }

    @NonNull
    public AdParams getAdParams() {
        return adParams;
    }

    public JZNativeAd getNativeAd() {
        return nativeAd;
    }

    public JZNativeAdInfo getNativeAdInfo() {
        return nativeAdInfo;
    }

    /**
     * Must run before release, because release nulls nativeAd.
     */
    public void loadAd() {
        nativeAd.setJZAdId(adParams.getPosId());
        nativeAd.setJZAdListener(this);
        Logger.log("广告加载中，adId: " + adParams.getAdId());
        Map<String, String> scenes = adParams.getScenes();
        if(scenes != null && !scenes.isEmpty()){
            nativeAd.setJZScenes(scenes);
        }
        //开始请求广告
        nativeAd.loadJZAd();
    }

    @Override
    public void onAdFailed(JZAdError error) {
        Logger.log("广告获取失败，adId: " + adParams.getAdId() + ", error: " + ErrorFormatter.formatError(error));
        AdFlutterPlugin.getInstance().sendAdEventWithMessage("OnAdFailed", adParams, ErrorFormatter.formatError(error));
        // Releasing on failure makes this instance unusable for another loadAd.
        release();
    }

    @Override
    public void onAdReceive(List<JZNativeAdInfo> adInfos) {
        if (adInfos != null && adInfos.size() > 0) {
            // Only the first element is kept; if three ads arrive, the other two are ignored.
            nativeAdInfo = adInfos.get(0);
            Logger.log("广告获取成功，adId: " + adParams.getAdId() + nativeAdInfo);
            AdFlutterPlugin.getInstance().sendAdEvent("OnAdLoad", adParams);
        } else {
            Logger.log("广告获取失败，adId: " + adParams.getAdId() + ", error: 获取广告结果为空");
            // An empty or null result is handled as a failure: Flutter gets OnAdFailed with this
            // message and the ad is released.
            onAdFailed(new JZAdError(-1, "获取广告结果为空"));
        }
    }

    @Override
    public void onRenderFailed(JZNativeAdInfo adInfo, JZAdError error) {
        // A render failure is only logged. Flutter gets no event and nothing is released.
        Logger.log("广告渲染失败，adId: " + adParams.getAdId() + ", error: " + ErrorFormatter.formatError(error));
    }

    @Override
    public void onAdExpose(JZNativeAdInfo adInfo) {
        Logger.log("广告被展示，adId: " + adParams.getAdId());
        AdFlutterPlugin.getInstance().sendAdEvent("OnAdExpose", adParams);
    }

    @Override
    public void onAdClose(JZNativeAdInfo adInfo) {
        Logger.log("广告被关闭，adId: " + adParams.getAdId());
        AdFlutterPlugin.getInstance().sendAdEvent("OnAdClose", adParams);
        release();
    }

    @Override
    public void onAdClick(JZNativeAdInfo adInfo) {
        Logger.log("广告被点击，adId: " + adParams.getAdId());
        AdFlutterPlugin.getInstance().sendAdEvent("OnAdClick", adParams);
    }

    /**
     * This click variant sends no event; only the single-argument onAdClick reports clicks.
     */
    @Override
    public void onAdClick(JZNativeAdInfo adInfo, String clickArea) {

    }

    /**
     * 广告资源释放
     */
    public void release() {
        // Each reference is nulled after release, so repeated calls do nothing. Any Throwable is
        // caught so a callback that calls release never propagates it.
        try {
            if (nativeAdInfo != null) {
                nativeAdInfo.release();
                nativeAdInfo = null;
            }
            if (nativeAd != null) {
                nativeAd.release();
                nativeAd = null;
            }
            Logger.log("广告被释放, adId: " + adParams.getAdId());
        }catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
