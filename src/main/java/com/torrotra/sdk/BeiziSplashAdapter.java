/*
 * Adapts a third-party SplashAd to the BaseAdAdapter lifecycle. load2 checks the context and SDK,
 * then builds the SplashAd with a listener that forwards its events to the adapter's notify
 * methods. It then requests an ad sized from the adapter's width and height. showAd later places
 * the loaded ad in a fresh HXContainer and adds that container to the caller's view. getEcpm,
 * sendBidWin and sendBidLoss read or report price through the same SplashAd and skip their work
 * while status is stateIdle or before load2 has created the ad.
 */
package com.torrotra.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.beizi.fusion.AdListener;
import com.beizi.fusion.SplashAd;
import com.torrotra.sdk.ad.splash.inner.HXSplashAdapterListener;
import com.torrotra.sdk.model.HXErrorInfo;
import com.torrotra.sdk.widget.HXContainer;

import java.util.HashMap;
import java.util.Map;

public class BeiziSplashAdapter extends BaseAdAdapter {
    /**
     * Created by load2 and read by every other method; it stays null until load2 gets past its
     * context and SDK checks.
     */
    private SplashAd splashAd;
    /**
     * Rebuilt on every showAd call, so a repeated call adds another container to the caller's
     * view.
     */
    private HXContainer splashContainer;
    public BeiziSplashAdapter(Context context,AdParams2 adParams, HXSplashAdapterListener adapterListener) {
        super(context,adParams,adapterListener);
    }

    @Override
    public void showAd(ViewGroup container){
        try {
            if(container==null){
                notifyExposeFailed(new HXErrorInfo(SdkConstants.containerErrorCode,"container is null"));
                return;
            }
            if(splashAd==null){
                notifyExposeFailed(new HXErrorInfo(SdkConstants.adNullErrorCode,"ad is null"));
                return;
            }
            //context为空时曝光失败
            if(context==null){
                notifyExposeFailed(new HXErrorInfo(SdkConstants.contextNullErrorCode,SdkConstants.contextNullErrorCode));
                return;
            }
            // The ad is shown into this child container first, and only then is the container
            // attached. So if show throws, the caller's view is left untouched and the error is
            // reported as a render failure.
            splashContainer=new HXContainer(context);
            // Uses the width and height that load2 resolved, where 0 was replaced by the screen
            // size.
            ViewGroup.LayoutParams layoutParams=new FrameLayout.LayoutParams(width, height);
            splashContainer.setLayoutParams(layoutParams);
            splashAd.show(splashContainer);
            container.addView(splashContainer);
        }catch (Exception e){
            e.printStackTrace();
            notifyExposeFailed(new HXErrorInfo(SdkConstants.renderErrorCode,e.getMessage()));
        }
    }

    @Override
    public void sendBidWin(Map<String, Object> winList) {
        // Nothing is sent while status is stateIdle or before load2 has created the ad; winList
        // itself is never read.
        if(status== SdkConstants.stateIdle) {
            return;
        }
        if(splashAd==null){
            return;
        }
        try {
            // The win report carries the ad's own ECPM as winPrice plus a fixed adnId; any
            // throwable from the SDK is printed and swallowed.
            Map<String, String> winInfo=new HashMap<>();
            long winPrice= splashAd.getECPM();
            winInfo.put("winPrice", String.valueOf(winPrice));
            winInfo.put("adnId", "9999");
            splashAd.sendWinNotificationWithInfo(winInfo);
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    @Override
    public int getEcpm() {
        try{
            // Before a load, or while idle, the base defaultEcpm is returned without asking the
            // SDK.
            if(splashAd==null||status== SdkConstants.stateIdle) {
                return defaultEcpm;
            }
            long price= splashAd.getECPM();
            // The SDK's long ECPM is cast to int and passed through adjustPrice; any exception
            // falls back to defaultEcpm.
            return adjustPrice((int)price);
        }catch (Exception e){
            return defaultEcpm;
        }
    }

    @Override
    public boolean isReady() {
        if(splashAd==null){
            return false;
        }
        // Once the ad object exists, readiness is whatever the SDK's isValid reports.
        return splashAd.isValid();
    }

    @SuppressLint("MissingPermission")
    @Override
    public void load2() {
        if(context==null){
            notifyLoadFailed(new HXErrorInfo(SdkConstants.contextNullErrorCode,SdkConstants.contextNullErrorCode));
            return;
        }
        // A build without the SDK fails the load with sdkNotImportErrorCode before SplashAd is
        // constructed.
        if(!BeiZiSdkInitializer.getInstance().isSdkAvailable()){
            notifyLoadFailed(new HXErrorInfo(SdkConstants.sdkNotImportErrorCode,"sdk is not import"));
            return;
        }
        LogUtil.debug(SdkConstants.logTag,SdkConstants.adCode111+ " loadSplashAd spaceId:"+spaceId);
        BeiZiSdkInitializer.getInstance().init(adId);
        // Each SDK callback maps to one notify method, and onAdTick is ignored; loadTimeout is
        // handed to the SDK as its last argument.
        splashAd = new SplashAd(context, null, spaceId, new AdListener() {
            public void onAdClicked() {

                LogUtil.debug(SdkConstants.logTag,SdkConstants.adCode111+ " onAdClicked");
                notifyAdClicked();
            }

            public void onAdClosed() {
                LogUtil.debug(SdkConstants.logTag,SdkConstants.adCode111+ " onAdClosed");
                notifyAdClosed();
            }

            public void onAdFailedToLoad(int i) {
                LogUtil.debug(SdkConstants.logTag,SdkConstants.adCode111+ " onAdFailedToLoad code:"+i);
                // The numeric SDK error code serves as both code and message, e.g. 4002 becomes
                // ("4002", "4002").
                notifyLoadFailed(new HXErrorInfo(String.valueOf(i),String.valueOf(i)));

            }

            public void onAdLoaded() {
                LogUtil.debug(SdkConstants.logTag,SdkConstants.adCode111+ " onAdLoaded");
                notifyAdLoadSucceed();
            }

            public void onAdShown() {
                LogUtil.debug(SdkConstants.logTag,SdkConstants.adCode111+ " onAdShown");
                notifyAdExposed();
            }

            public void onAdTick(long l) {

            }
        },loadTimeout);
        // A width or height of 0 is treated as unset and replaced by the screen size. This also
        // changes the fields that showAd uses later.
        if(width==0){
            width= (int) ScreenUtils.getScreenWidth(context);
        }
        if(height==0){
            height= (int) ScreenUtils.getScreenHeight(context);
        }
        if(splashAd!=null){
            // Each dimension goes through dpToPx only for this call; the width and height fields
            // keep their unconverted values.
            splashAd.loadAd(ScreenUtils.dpToPx(context,width),ScreenUtils.dpToPx(context,height));
        }
    }

    @Override
    public void sendBidLoss(Map<String, Object> lossList) {
        if(status== SdkConstants.stateIdle) {
            return;
        }
        // Besides the idle and no-ad checks, a null lossList also sends nothing.
        if(splashAd==null||lossList==null){
            return;
        }
        try {
            Map<String, String> lossInfo=new HashMap<>();
            int lossPrice=0;
            // lossReason values 1 and 2 are forwarded as "1" and "2", and any other integer
            // becomes "999"; a missing key leaves lossReason out of the report.
            if(lossList.containsKey("lossReason")){
                int lossReason= (int) lossList.get("lossReason");
                switch (lossReason){
                    case 1:
                        lossInfo.put("lossReason", "1");
                        break;
                    case 2:
                        lossInfo.put("lossReason", "2");
                        break;
                    default:
                        lossInfo.put("lossReason", "999");
                        break;
                }
            }
            if(lossList.containsKey("winPrice")){
                // These casts expect Integer values. A null or non-Integer value throws, the outer
                // catch swallows it, and no loss notice is sent.
                lossPrice= (int) lossList.get("winPrice");
                lossInfo.put("winPrice", String.valueOf(lossPrice));
            }
            // Uses the same fixed adnId that sendBidWin sends.
            lossInfo.put("adnId", "9999");
            splashAd.sendLossNotificationWithInfo(lossInfo);
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    @Override
    public void release() {
        if(splashAd!=null){
            // The ad is cancelled before super.release runs the base cleanup; the splashAd field
            // itself is not cleared.
            splashAd.cancel(null);
        }
        super.release();
    }
}
