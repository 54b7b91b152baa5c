/*
 * Full-screen Activity that shows one splash ad and closes when the ad is done. launch passes the
 * AdParams as a Serializable extra, which onCreate reads back before it sets the images and loads
 * the ad. The skip, close and failure callbacks mark the ad done. Finishing also waits until the
 * Activity is in the foreground, using the resumed, adDone and finishing flags. Back presses are
 * swallowed, and onDestroy releases the SDK ad.
 */
package com.pro.top.pro_ad_flutter.ad;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import app.flutter.ErrorFormatter;
import cn.zallazo.admin.ad.bean.AdSize;
import cn.zallazo.admin.ad.bean.JZAdInfo;
import cn.zallazo.admin.ad.impl.JZSplashAd;
import cn.zallazo.admin.ad.listener.JZSplashAdListener;
import cn.zallazo.admin.exception.JZAdError;
import cn.zallazo.admin.util.DisplayUtil;
import flutter.ad.bridge.AdFlutterPlugin;
import flutter.ad.log.Logger;

import com.pro.top.pro_ad_flutter.R$id;
import com.pro.top.pro_ad_flutter.R$layout;
import com.pro.top.pro_ad_flutter.model.AdParams;

import java.util.Map;

/*************   开屏广告Activity ********************/

public class ProSplashAdActivity extends FragmentActivity {
    /**
     * Null arguments return silently. A Throwable from startActivity is printed rather than thrown
     * to the caller.
     */
    public static void launch(Context context, AdParams adParams) {
        if (context == null || adParams == null) {
            return;
        }
        try {
            Intent intent = new Intent(context, ProSplashAdActivity.class);
            intent.putExtra("EXTRA_AD_PARAMS", adParams);
            context.startActivity(intent);
            Logger.log("开启开屏广告, adId: " + adParams.getAdId());
        }catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public FrameLayout adContainer;
    public LinearLayout bottomLayout;
    public ImageView backgroundView;
    public ImageView logoView;
    public JZSplashAd splashAd;
    /**
     * Pixel height given to the ad. It is set by applyAdImages, which must run before loadSplashAd
     * reads it.
     */
    public int adHeight = 0;
    /**
     * True between onResume and onPause. It decides whether a done ad may finish the Activity
     * right away.
     */
    public boolean resumed;
    /**
     * Set by the ad callbacks and cleared once finish is called.
     */
    public boolean adDone;
    /**
     * Keeps finish from being called more than once, even if several callbacks mark the ad done.
     */
    public boolean finishing;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R$layout.activity_bwt_splash_ad);
        initView();
        initData();
    }

    /**
     * The empty override keeps the user from leaving before the ad is done.
     */
    @Override
    public void onBackPressed() {
        //开屏广告拦截用户物理返回事件
    }

    @Override
    public void onPause() {
        // Cleared before the superclass call, so an ad that completes while paused waits for
        // onResume.
        resumed = false;
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 开屏广告从后台跳回、或首次进入时，如果已标记为完成则需要关闭当前界面
        resumed = true;
        finishIfReady();
    }

    @Override
    public void onDestroy() {
        // Released here so the SDK ad does not outlive the Activity.
        if(splashAd != null){
            splashAd.release();
            splashAd = null;
        }
        super.onDestroy();
    }


    /**
     * 设置开屏广告完成，如果界面已在前台则立即关闭
     */
    public final void markAdDone() {
        adDone = true;
        finishIfReady();
    }

    /**
     * 开屏广告已完成且界面在前台时关闭界面
     */
    public final void finishIfReady() {
        // Example: the user skips while the Activity is paused. adDone becomes true but resumed is
        // false, so nothing happens. The next onResume sets resumed, and this check then finishes
        // once.
        if (adDone && resumed && !finishing) {
            adDone = false;
            finishing = true;
            finish();
        }
    }

    public final void initView() {
        adContainer = findViewById(R$id.flContainer);
        backgroundView = findViewById(R$id.ivBackground);
        logoView = findViewById(R$id.ivLogo);
        bottomLayout = findViewById(R$id.llBottom);
    }

    public final void initData() {
        // Without parameters the Activity closes right away and loads nothing.
        AdParams adParams = (AdParams) getIntent().getSerializableExtra("EXTRA_AD_PARAMS");
        if (adParams == null) {
            finish();
            return;
        }
        applyAdImages(adParams);
        loadSplashAd(adParams);
    }

    public final void applyAdImages(AdParams adParams) {
        //开屏广告背景图及logo设置
        setImageByName(backgroundView, adParams.getAdBackground());
        // True for any non-empty name that throws no exception, even if no matching resource was
        // found.
        boolean showLogo = setImageByName(logoView, adParams.getAdLogo());
        if(showLogo){
            //当存在logo图标时，需留出广告商标位置，位于开屏广告下方
            bottomLayout.setVisibility(View.VISIBLE);
            // Reserves 156 dp, converted to pixels, below the ad for the bottom layout that holds
            // the logo.
            adHeight = DisplayUtil.screenHeight(this) - DisplayUtil.dp2px(156);
        }else{
            //logo隐藏，广告位全屏展示
            adHeight = DisplayUtil.screenHeight(this);
            bottomLayout.setVisibility(View.GONE);
        }
    }

    public final boolean setImageByName(ImageView imageView, String name) {
        if (!TextUtils.isEmpty(name)) {
            try {
                // Looks in drawable first and then in mipmap; an identifier of zero or less means
                // nothing was found.
                int resId = getResources().getIdentifier(name, "drawable", getPackageName());
                if (resId <= 0) {
                    resId = getResources().getIdentifier(name, "mipmap", getPackageName());
                }
                if (resId > 0) {
                    imageView.setImageResource(resId);
                }
            }catch (Throwable e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }
        return false;
    }

    public final void loadSplashAd(AdParams adParams) {
        // The ad is bound to adContainer and sized from adHeight, so initView and applyAdImages
        // must already have run.
        splashAd = new JZSplashAd(this, adContainer);
        splashAd.setJZAdId(adParams.getPosId());
        //设置跳过窗口靠上
        splashAd.setSkipViewToTop();
        splashAd.setImmersive(true);
        int screenWidth = DisplayUtil.screenWidth(this);
        splashAd.setAdSize(new AdSize(screenWidth, adHeight));
        Map<String,String> scenes = adParams.getScenes();
        if(scenes != null && !scenes.isEmpty()){
            splashAd.setJZScenes(scenes);
        }
        //设置开屏广告跳过时间
        splashAd.setSkipTime(5L * 1000);
        //设置开屏广告回调接口
        splashAd.setJZAdListener(new JZSplashAdListener() {
            @Override
            public void onAdTick(long millisUntilFinished) {
            }

            @Override
            public void onAdClick(JZAdInfo adInfo) {
                Logger.log("开屏广告被点击, adId: " + adParams.getAdId());
                AdFlutterPlugin.getInstance().sendAdEvent("OnAdClick", adParams);
            }

            @Override
            public void onAdExpose(JZAdInfo adInfo) {
                Logger.log("开屏广告曝光, adId: " + adParams.getAdId());
                AdFlutterPlugin.getInstance().sendAdEvent("OnAdExpose", adParams);
            }

            @Override
            public void onAdReceive(JZAdInfo adInfo) {
                Logger.log("开屏广告加载成功, adId: " + adParams.getAdId());
                AdFlutterPlugin.getInstance().sendAdEvent("OnAdLoad", adParams);
            }

            @Override
            public void onAdFailed(JZAdError error) {
                Logger.log("开屏广告加载失败, adId: " + adParams.getAdId() + ", error: " + ErrorFormatter.formatError(error));
                AdFlutterPlugin.getInstance().sendAdEventWithMessage("OnAdFailed", adParams, ErrorFormatter.formatError(error));
                //设置广告完成状态，则 Activity 可关闭
                markAdDone();
            }

            @Override
            public void onAdSkip(JZAdInfo adInfo) {
                // Skip sends no Flutter event; it only ends the ad.
                Logger.log("开屏广告跳过点击, adId: " + adParams.getAdId());
                //设置广告完成状态，则 Activity 可关闭
                markAdDone();
            }

            @Override
            public void onAdClose(JZAdInfo adInfo) {
                Logger.log("开屏广告关闭, adId: " + adParams.getAdId());
                AdFlutterPlugin.getInstance().sendAdEvent("OnAdClose", adParams);
                //设置广告完成状态，则 Activity 可关闭
                markAdDone();
            }
        });
        Logger.log("开始加载开屏广告, adId: " + adParams.getAdId());
        // Every setting and the listener are in place before the request starts.
        splashAd.loadJZAd();
    }


}
