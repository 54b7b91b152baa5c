/*
 * Adapts a splash ad from the Octopus SDK to BaseAdAdapter. load2 checks the context and that the
 * SDK class is on the classpath, initializes through AdSdkInitializer3, and creates an HXContainer
 * sized width by height. It then builds a SplashAd bound to that container, with a listener that
 * forwards events to the base notify methods. showAd shows the ad and then adds the adapter's own
 * container into the caller's view group; once the ad is shown, a logo image is added to that
 * container. Bid results go to the SplashAd's win and loss notices.
 */
package com.torrotra.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.torrotra.sdk.ad.splash.inner.HXSplashAdapterListener;
import com.torrotra.sdk.model.HXErrorInfo;
import com.torrotra.sdk.widget.HXContainer;
import com.octopus.ad.SplashAd;
import com.octopus.ad.SplashAdListener;

import java.util.Map;

public class OctopusSplashAdapter extends BaseAdAdapter {
    private SplashAd splashAd;
    private HXContainer container;
    public OctopusSplashAdapter(Context context, AdParams2 params, HXSplashAdapterListener listener) {
        super(context, params, listener);
    }

    /**
     * Skipped while idle or before a SplashAd exists, and nothing is sent without a winPrice key.
     * A non-Integer winPrice throws and is only printed.
     */
    @Override
    public void sendBidWin(Map<String, Object> winMap) {
        if(status == SdkConstants.stateIdle) return;
        if(splashAd==null||winMap==null) return;
        try {
            if (winMap.containsKey("winPrice")) {
               int winPrice = (int) winMap.get("winPrice");
               splashAd.sendWinNotice(winPrice);
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    @Override
    public void sendBidLoss(Map<String, Object> lossMap) {
        if(status == SdkConstants.stateIdle) return;
        if(splashAd==null||lossMap==null) return;
        try {
            // The loss code starts at "1006" and becomes "1002" for lossReason 1 or "1005" for
            // lossReason 2; other reasons keep "1006". For example, lossReason 2 with winPrice 800
            // sends (800, "1005", "OTHER"). A missing winPrice sends 0.
            String lossCode = "1006";
            if (lossMap.containsKey("lossReason")) {
                int lossReason = (int) lossMap.get("lossReason");
                switch (lossReason) {
                    case 1:
                        lossCode = "1002";
                        break;
                    case 2:
                        lossCode = "1005";
                        break;
                    default:
                        break;
                }
            }
            int winPrice = 0;
            if (lossMap.containsKey("winPrice")) {
                winPrice = (int) lossMap.get("winPrice");
            }
           splashAd.sendLossNotice(winPrice, lossCode, "OTHER");
        }catch (Throwable e){
            e.printStackTrace();
        }

    }

    @Override
    public boolean isReady() {
        if(splashAd==null) return false;
        return splashAd.isValid();
    }

    /**
     * Returns defaultEcpm while idle or unloaded; otherwise returns the SDK price passed through
     * adjustPrice.
     */
    @Override
    public int getEcpm() {
        if(splashAd==null||status == SdkConstants.stateIdle) return defaultEcpm;
        return adjustPrice(splashAd.getPrice());
    }

    @SuppressLint("MissingPermission")
    @Override
    public void load2() {
        if(context==null){
            notifyLoadFailed(new HXErrorInfo(SdkConstants.contextNullErrorCode,SdkConstants.contextNullErrorCode));
            return;
        }
        if(!ClassUtils.isClassPresent("com.octopus.ad.Octopus")){
            notifyLoadFailed(new HXErrorInfo(SdkConstants.sdkNotImportErrorCode,"sdk is not import"));
            return;
        }
        LogUtil.debug(SdkConstants.logTag,SdkConstants.adCode101+" loadSplashAd spaceId:"+spaceId);
        AdSdkInitializer3.getInstance().init(adId);
        // The container is created here, before any show, so the SplashAd is bound to it and
        // showAd can later attach it to the caller's view.
        container = new HXContainer(context);
        ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(width,height);
        container.setLayoutParams(params);

        splashAd = new SplashAd(context, spaceId, container, new SplashAdListener() {

            // The logo is added last, so it is drawn above views already in the container, and
            // this happens before exposure is reported.
            @Override
            public void onAdShown() {
                LogUtil.debug(SdkConstants.logTag,SdkConstants.adCode101+" onAdShown");
                addLogoView();
                notifyAdExposed();
            }

            @Override
            public void onAdLoaded() {
                LogUtil.debug(SdkConstants.logTag,SdkConstants.adCode101+" onAdLoaded");
                notifyAdLoadSucceed();
            }

            @Override
            public void onAdClosed() {
                LogUtil.debug(SdkConstants.logTag,SdkConstants.adCode101+" onAdClosed");
                notifyAdClosed();
            }

            // Cache loads are only logged; success is reported from onAdLoaded.
            @Override
            public void onAdCacheLoaded(boolean realTimeBidding) {
                LogUtil.debug(SdkConstants.logTag,SdkConstants.adCode101+" onAdCacheLoaded");
            }

            // The integer code serves as both the code and the message of the error.
            @Override
            public void onAdFailedToLoad(int code) {
                LogUtil.debug(SdkConstants.logTag,SdkConstants.adCode101+" onAdLoadFailed code:"+code);
                notifyLoadFailed(new HXErrorInfo(String.valueOf(code),String.valueOf(code)));
            }

            @Override
            public void onAdTick(long millisUntilFinished) {
            }

            @Override
            public void onAdClicked() {
                LogUtil.debug(SdkConstants.logTag,SdkConstants.adCode101+" onAdClicked");
                notifyAdClicked();
            }
        });
        //设置是否优先使用浏览器打开目标页
        splashAd.openAdInNativeBrowser(true);
    }

    @Override
    public void showAd(ViewGroup container) {
        try {
            if(container==null){
                notifyExposeFailed(new HXErrorInfo(SdkConstants.containerErrorCode,"container is null"));
                return;
            }
            if(splashAd==null){
                notifyExposeFailed(new HXErrorInfo(SdkConstants.adNullErrorCode,"ad is null"));
                return;
            }
            if(!splashAd.isValid()){
                notifyExposeFailed(new HXErrorInfo(SdkConstants.adInvalidErrorCode,"ad is not valid"));
                return;
            }
            if(this.container==null){
                notifyExposeFailed(new HXErrorInfo(SdkConstants.containerErrorCode,"custom container is null"));
                return;
            }
            splashAd.showAd();
            container.addView(this.container);
        }catch (Exception e){
            e.printStackTrace();
            notifyExposeFailed(new HXErrorInfo(SdkConstants.renderErrorCode,e.getMessage()));
        }
    }

    /**
     * Adds a 200 by 100 pixel ImageView at the bottom right of the container, 20 px from the right
     * edge and 35 px from the bottom. If the drawable is not found (id 0), the view is still
     * added, with no image.
     */
    private void addLogoView(){
        try {
            if(container==null||context==null) return;
            ImageView logoImageView = new ImageView(context);
            int resId = ResourceUtils.getDrawableId(context,SdkConstants.logoResName);
            if(resId!=0) logoImageView.setImageResource(resId);
            int width = 200;
            int height = 100;
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width,height);
            layoutParams.rightMargin = 20;
            layoutParams.bottomMargin = 35;
            layoutParams.gravity = Gravity.RIGHT|Gravity.BOTTOM;
            container.addView(logoImageView,layoutParams);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Destroys and clears the SplashAd, then runs the base release.
     */
    @Override
    public void release() {
        if(splashAd!=null) splashAd.destroy();
        splashAd = null;

        super.release();
    }
}
