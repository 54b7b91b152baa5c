/*
 * Builds a sized FrameLayout for an SDK service ad and passes the ad's callbacks to Flutter as
 * named events. The constructor converts the requested size from dp to pixels and binds the SDK ad
 * to the container. loadAd sets the position id, scenes, a 30-second refresh, an optional close
 * button and the listener, then starts the request. Only onAdClose releases the SDK ad.
 */
package com.pro.top.pro_ad_flutter.ad;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import app.flutter.ErrorFormatter;
import cn.zallazo.admin.ad.bean.JZAdInfo;
import cn.zallazo.admin.ad.impl.JZServiceAd;
import cn.zallazo.admin.ad.listener.JZBannerAdListener;
import cn.zallazo.admin.exception.JZAdError;
import flutter.ad.bridge.AdFlutterPlugin;
import flutter.ad.log.Logger;

import com.pro.top.pro_ad_flutter.model.AdParams;

import java.util.Map;

/**
 *
 * 处理service广告逻辑类
 */
public class ProServiceAd extends JZBannerAdListener {

    @NonNull
    private final AdParams adParams;

    private JZServiceAd serviceAd;

    private FrameLayout adContainer;

    public ProServiceAd(Activity activity, @NonNull AdParams adParams, boolean autoDismiss) {
        this.adParams = adParams;
        adContainer = new FrameLayout(activity);
        adContainer.setX(0);
        adContainer.setY(0);

        // The requested size is multiplied by display density and truncated by the int cast. For
        // example, 100.5 at density 1.5 gives 150.75, which becomes 150 px.
        float scale = activity.getResources().getDisplayMetrics().density;
        Double width = adParams.getAdWidth();
        Double height = adParams.getAdHeight();
        int finalWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        int finalHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        // A null or non-positive width keeps MATCH_PARENT, and the same for height with
        // WRAP_CONTENT, so the parameters can be left unset.
        if (width != null && width > 0) {
            finalWidth = (int) (width * scale);
        }
        if (height != null && height > 0) {
            finalHeight = (int) (height * scale);
        }
        adContainer.setLayoutParams(new ViewGroup.LayoutParams(finalWidth, finalHeight));

        // The ad is bound to the container after its layout parameters are set.
        serviceAd = new JZServiceAd(activity, adContainer);
    }

    //广告容器
    public FrameLayout getAdContainer() {
        return adContainer;
    }

    public void loadAd() {
        serviceAd.setJZAdId(adParams.getPosId());
        Map<String, String> scenes = adParams.getScenes();
        if(scenes != null && !scenes.isEmpty()){
            serviceAd.setJZScenes(scenes);
        }
        //设置广告自动刷新
        serviceAd.setAutoRefreshInterval(30);
        // The close button is shown only when the parameters ask for it. Without it, onAdClose,
        // and the release it triggers, may not come from a user tap.
        if (adParams.isAdShowClose()) {
            //设置广告可手动关闭
            serviceAd.showCloseView();
        }
        // 设置广告回调
        serviceAd.setJZAdListener(this);
        serviceAd.loadJZAd();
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
        // Release nulls serviceAd, so loadAd must not be called after a close.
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
        // Failure is reported without releasing, unlike close.
        AdFlutterPlugin.getInstance().sendAdEventWithMessage("OnAdFailed", adParams, ErrorFormatter.formatError(error));
    }

    @Override
    public void onAdReceive(JZAdInfo adInfo) {
        Log.d("serviceAd", "开始加载广告--"+adInfo);
        AdFlutterPlugin.getInstance().sendAdEvent("OnAdLoad", adParams);
    }

    /**
     * 释放广告资源
     */
    public void release(){
        if(serviceAd != null){
            serviceAd.release();
            serviceAd = null;
        }
    }
}
