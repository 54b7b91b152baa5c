/*
 * Drives one self-rendered ad from request to teardown and reports each stage to Flutter through
 * AdFlutterPlugin. The constructor creates the SDK loader from the Activity. loadAd configures
 * that loader with this object as listener and starts the request, after which the SDK calls back
 * into the listener methods. onAdReceive builds and sizes the view, binds the ad to it, loads the
 * image and sends OnAdLoad with the ad's text and image URLs. The click, expose, fail and close
 * callbacks forward events tagged with the same AdParams, and both close paths end in release,
 * which empties the container and frees the loader.
 */
package com.pro.top.pro_ad_flutter.ad;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.flutter.ErrorFormatter;
import cn.zallazo.admin.JZUnifiedADContainer;
import cn.zallazo.admin.ad.bean.JZUnifiedAdInfo;
import cn.zallazo.admin.ad.impl.JZUnifiedAD;
import cn.zallazo.admin.ad.listener.JZUnifiedADListener;
import cn.zallazo.admin.exception.JZAdError;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pro.top.pro_ad_flutter.R$id;
import com.pro.top.pro_ad_flutter.R$layout;
import com.pro.top.pro_ad_flutter.model.AdParams;
import flutter.ad.bridge.AdFlutterPlugin;
import flutter.ad.log.Logger;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

public class ProUnifiedAd extends JZUnifiedADListener {

    private Activity ac;
    private final AdParams adParams;
    /**
     * Public and settable from outside, but onAdReceive replaces it with a freshly inflated layout
     * and release sets it back to null.
     */
    public JZUnifiedADContainer adContainer;
    private JZUnifiedAD unifiedAd;

    /**
     * Assigned only in onAdReceive; closeAd releases it, so closeAd relies on an ad having been
     * received first.
     */
    private JZUnifiedAdInfo unifiedAdInfo;

    public ProUnifiedAd(AdParams adParams, Activity ac) {
        this.adParams = adParams;
        this.ac = ac;
        this.unifiedAd=new JZUnifiedAD(ac);
    }

    /**
     * Caller-driven close: unlike onAdClose it also releases the received ad info, then sends the
     * same OnAdClose event and tears down through release.
     */
    public void closeAd() {

        unifiedAdInfo.release();
        Logger.log("广告被关闭，adId: " + adParams.getAdId());
        AdFlutterPlugin.getInstance().sendAdEvent("OnAdClose", adParams);
        release();
    }

    public JZUnifiedADContainer getAdContainer() {
        return adContainer;
    }

    public AdParams getAdParams() {
        return adParams;
    }

    public JZUnifiedAD getUnifiedAd() {
        return unifiedAd;
    }

    public void loadAd(){
        unifiedAd.setJZAdId(adParams.getPosId());
        unifiedAd.setJZAdListener(this);

        Map<String, String> scenes = adParams.getScenes();
        // Scenes reach the SDK only when the map is present and non-empty, so a null or empty map
        // skips the call.
        if (scenes != null && !scenes.isEmpty()){
            unifiedAd.setJZScenes(scenes);
        }

        //请求数据
        unifiedAd.loadJZAd();
    }

    /**
     * Left empty because the view and the OnAdLoad event are produced in onAdReceive instead.
     */
    @Override
    public void onADLoaded(JZUnifiedAdInfo jzUnifiedAdInfo) {
    }

    @Override
    public void onAdClick(JZUnifiedAdInfo jzUnifiedAdInfo) {
        Logger.log("广告被点击，adId: " + adParams.getAdId());
        AdFlutterPlugin.getInstance().sendAdEvent("OnAdClick", adParams);
    }

    @Override
    public void onAdClose(JZUnifiedAdInfo jzUnifiedAdInfo) {
        Logger.log("广告被关闭，adId: " + adParams.getAdId());
        AdFlutterPlugin.getInstance().sendAdEvent("OnAdClose", adParams);
        release();
    }

    @Override
    public void onAdExpose(JZUnifiedAdInfo jzUnifiedAdInfo) {
        Logger.log("广告被展示，adId: " + adParams.getAdId());
        AdFlutterPlugin.getInstance().sendAdEvent("OnAdExpose", adParams);
    }

    @Override
    public void onAdFailed(JZAdError jzAdError) {
        Logger.log("广告获取失败，adId: " + adParams.getAdId() + ", error: " + ErrorFormatter.formatError(jzAdError));
        AdFlutterPlugin.getInstance().sendAdEventWithMessage("OnAdFailed", adParams, ErrorFormatter.formatError(jzAdError));
    }



    /**
     * The unifiedAd null check turns every call after the first into a no-op, so closeAd and
     * onAdClose can both reach it; the container's child views are removed before its reference is
     * dropped and the loader is released.
     */
    public void release() {
        if (unifiedAd != null) {
            adContainer.removeAllViews();
            adContainer = null;
            unifiedAd.release();
            unifiedAd = null;
        }
    }


    public void setAdContainer(JZUnifiedADContainer adContainer) {
        this.adContainer = adContainer;
    }

    public void setUnifiedAd(JZUnifiedAD unifiedAd) {
        this.unifiedAd = unifiedAd;
    }

    @Override
    public void onAdReceive(JZUnifiedAdInfo jzUnifiedAdInfo) {

        unifiedAdInfo=jzUnifiedAdInfo;

        adContainer = (JZUnifiedADContainer) LayoutInflater.from(ac).inflate(R$layout.unifiedlayout, null, false);
        // Flutter sizes are in dp, so they are multiplied by display density and truncated to
        // whole pixels; for example, a width of 300 at density 2.75 gives 825 px.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (adParams.getAdWidth() *ac.getResources().getDisplayMetrics().density), (int) (adParams.getAdHeight()*ac.getResources().getDisplayMetrics().density));
        adContainer.setLayoutParams(params);
        //将广告与View绑定

        jzUnifiedAdInfo.bindJZAdToView(null,adContainer, Arrays.asList(new View[]{adContainer}));
        // The image view gets the same pixel minimums as the container, so it is at least as large
        // as the requested area.
        ImageView imageView = adContainer.findViewById(R$id.unified_container_img);
        imageView.setMinimumWidth((int) (adParams.getAdWidth() *ac.getResources().getDisplayMetrics().density));
        imageView.setMinimumHeight((int) (adParams.getAdHeight()*ac.getResources().getDisplayMetrics().density));

            // Glide loads the ad image into the view with disk caching turned off.
            String jzImgUrl = jzUnifiedAdInfo.getJZImgUrl();
            Glide.with(ac).load(jzImgUrl).diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(imageView);

        Log.d("自渲染Ad","开始加载广告--"+unifiedAdInfo);

        // Five fields go to Flutter; a null image list is replaced by an empty list, so
        // imageUrlAry always holds a list.
        Map<String, Object> extra = MapBuilder.buildMap(
                "title", jzUnifiedAdInfo.getJZTitle(),
                "desc", jzUnifiedAdInfo.getJZDesc(),
                "imageUrl", jzUnifiedAdInfo.getJZImgUrl(),
                "imageUrlAry", jzUnifiedAdInfo.getJZImgList()==null? Collections.EMPTY_LIST:jzUnifiedAdInfo.getJZImgList(),
                "iconImageUrl",jzUnifiedAdInfo.getJZIconUrl()
                );
        AdFlutterPlugin.getInstance().sendNativeAdEventWithExtra("OnAdLoad", adParams, extra);
    }
}
