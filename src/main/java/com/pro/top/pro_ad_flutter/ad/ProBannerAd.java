/*
 * Wraps an SDK banner ad in its own FrameLayout and passes each SDK callback to the Flutter side
 * as a named event. The constructor creates the container and binds the SDK banner to it. loadAd
 * then sets the position id, optional scenes, the close button, a 30-second refresh and this
 * listener, and only after that starts the request. Every callback logs and calls AdFlutterPlugin.
 * Only onAdClose also releases the SDK banner, so after a failure the object still holds it.
 */
package com.pro.top.pro_ad_flutter.ad;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import app.flutter.ErrorFormatter;
import cn.zallazo.admin.ad.bean.JZAdInfo;
import cn.zallazo.admin.ad.impl.JZBannerAd;
import cn.zallazo.admin.ad.listener.JZBannerAdListener;
import cn.zallazo.admin.exception.JZAdError;
import flutter.ad.bridge.AdFlutterPlugin;
import flutter.ad.log.Logger;

import com.pro.top.pro_ad_flutter.model.AdParams;

import java.util.Map;

/**
 *
 * 处理banner广告逻辑类
 */
public class ProBannerAd extends JZBannerAdListener {

    @NonNull
    private final AdParams adParams;
    /**
     * Null after release; every method that uses it apart from release assumes it is still set.
     */
    private JZBannerAd bannerAd;
    private FrameLayout adContainer;

    public ProBannerAd(@NonNull AdParams adParams, @NonNull Activity activity) {
        this.adParams = adParams;
        adContainer = new FrameLayout(activity);
        bannerAd = new JZBannerAd(activity, adContainer);
    }

    //banner广告容器
    public FrameLayout getAdContainer() {
        return adContainer;
    }

    @NonNull
    public AdParams getAdParams() {
        return adParams;
    }

    /**
     * Call this before release: release sets bannerAd to null, so a later loadAd would throw a
     * NullPointerException.
     */
    public void loadAd() {
        bannerAd.setJZAdId(adParams.getPosId());
        Map<String, String> scenes = adParams.getScenes();
        // A null or empty scenes map is skipped, so the SDK keeps whatever scenes it had by
        // default.
        if(scenes != null && !scenes.isEmpty()){
            bannerAd.setJZScenes(scenes);
        }
        //设置广告可手动关闭
        bannerAd.showCloseView();
        //设置广告自动刷新
        bannerAd.setAutoRefreshInterval(30);
        // 设置广告回调
        bannerAd.setJZAdListener(this);
        // The listener is attached before the request starts, so every callback from this request
        // reaches this object.
        bannerAd.loadJZAd();
    }

    /**
     * 广告点击回调
     */
    @Override
    public void onAdClick(JZAdInfo adInfo) {
        Logger.log("广告被点击，adId: " + adParams.getAdId());
        AdFlutterPlugin.getInstance().sendAdEvent("OnAdClick", adParams);
    }

    /**
     * 广告点击关闭回调
     */
    @Override
    public void onAdClose(JZAdInfo adInfo) {
        Logger.log("广告被关闭，adId: " + adParams.getAdId());
        AdFlutterPlugin.getInstance().sendAdEvent("OnAdClose", adParams);
        // Closing frees the SDK banner. The null check in release makes a second close or an
        // explicit release do nothing.
        release();
    }

    /**
     * 广告展示回调
     */
    @Override
    public void onAdExpose(JZAdInfo adInfo) {
        Logger.log("广告被展示，adId: " + adParams.getAdId());
        AdFlutterPlugin.getInstance().sendAdEvent("OnAdExpose", adParams);
    }

    @Override
    public void onAdFailed(JZAdError error) {
        Logger.log("广告获取失败，adId: " + adParams.getAdId() + ", error: " + ErrorFormatter.formatError(error));
        // Failure only reports the error and does not release. The caller can still call release
        // or load again.
        AdFlutterPlugin.getInstance().sendAdEventWithMessage("OnAdFailed", adParams, ErrorFormatter.formatError(error));
    }

    @Override
    public void onAdReceive(JZAdInfo adInfo) {
        Log.d("bannerAd", "开始加载广告--"+adInfo);
        // A received ad is reported to Flutter as OnAdLoad. The SDK's ad info only goes to the
        // debug log.
        AdFlutterPlugin.getInstance().sendAdEvent("OnAdLoad", adParams);
    }

    /**
     * 释放banner广告资源
     */
    public void release(){
        if(bannerAd != null){
            bannerAd.release();
            bannerAd = null;
        }
    }
    /**
     * This changes only what getAdContainer returns; bannerAd stays bound to the container it got
     * at construction.
     */
    public void setAdContainer(FrameLayout adContainer) {
        this.adContainer = adContainer;
    }
}
