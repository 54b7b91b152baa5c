/*
 * Adapts a splash ad from the Ptg SDK to BaseAdAdapter. load2 checks the context and SDK
 * availability, then, in a task given to ExecutorUtils.execute, initializes PtgSdkManager with
 * adId and token and requests the ad. The loaded PtgSplashAd is stored in splashAd and reported
 * through notifyAdLoadSucceed. showAd attaches an interaction listener that maps skip, click,
 * show, time-over and render-error events to the base notify methods, then shows the ad in the
 * caller's container. Win and loss reports are delegated to PtgSdkManager together with splashAd.
 */
package com.torrotra.sdk;

import android.content.Context;
import android.view.ViewGroup;

import com.torrotra.sdk.ad.splash.inner.HXSplashAdapterListener;
import com.torrotra.sdk.model.HXErrorInfo;
import com.ptg.adsdk.lib.PtgAdSdk;
import com.ptg.adsdk.lib.interf.PtgSplashAd;
import com.ptg.adsdk.lib.model.AdError;
import com.ptg.adsdk.lib.model.AdSlot;
import com.ptg.adsdk.lib.provider.PtgAdNative;

import java.util.Map;

public class PtgSplashAdapter extends BaseAdAdapter {
    private PtgSplashAd splashAd;

    public PtgSplashAdapter(Context context, AdParams2 params, HXSplashAdapterListener listener) {
        super(context, params, listener);
    }

    @Override
    public void load2() {
        if(context==null){
            notifyLoadFailed(new HXErrorInfo(SdkConstants.contextNullErrorCode,SdkConstants.contextNullErrorCode));
            return;
        }
        if(!PtgSdkManager.getInstance().isSdkAvailable()){
            notifyLoadFailed(new HXErrorInfo(SdkConstants.sdkNotImportErrorCode,"sdk is not import"));
            return;
        }
        // Init and the load request run in one task in this order, so loadSplashAd always runs
        // after init(adId, token).
        ExecutorUtils.execute(new Runnable() {
            @Override
            public void run() {
                PtgSdkManager.getInstance().init(adId,token);
                loadSplashAd();
            }
        });
    }

    private void loadSplashAd(){
        LogUtil.debug(SdkConstants.logTag,SdkConstants.adCode104+" loadSplashAd spaceId:"+spaceId);
        // Width and height are converted with dpToPx before being set as the slot's express view
        // size.
        AdSlot slot = new AdSlot.Builder()
                .setPtgSlotId(spaceId)
                .setExpressViewAcceptedDpSize(ScreenUtils.dpToPx(context,width),ScreenUtils.dpToPx(context,height))
                .build();
        PtgAdSdk.get().loadSplashAd(context.getApplicationContext(), slot, new PtgAdNative.SplashAdListener() {

            @Override
            public void onError(AdError adError) {
                String errorCode = null;
                String message = null;
                if(adError!=null){
                    errorCode = adError.getErrorCode()+"";
                    message = adError.getMessage();
                }
                LogUtil.debug(SdkConstants.logTag,SdkConstants.adCode104+" onAdLoadFailed code:"+errorCode+";message:"+message);
                notifyLoadFailed(new HXErrorInfo(errorCode,message));
            }

            // A timeout is reported as a close, not as a load failure.
            @Override
            public void onTimeout() {
                LogUtil.debug(SdkConstants.logTag,SdkConstants.adCode104+" onTimeout");
                notifyAdClosed();
            }

            // A null ad is logged but ignored, so neither success nor failure is reported for it.
            @Override
            public void onSplashAdLoad(PtgSplashAd ad) {
                LogUtil.debug(SdkConstants.logTag,SdkConstants.adCode104+" onSplashAdLoad");
                if(ad==null) return;

                splashAd = ad;
                notifyAdLoadSucceed();
            }
        });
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
            if(context==null){
                notifyExposeFailed(new HXErrorInfo(SdkConstants.contextNullErrorCode,SdkConstants.contextNullErrorCode));
                return;
            }
            // The listener is set before showAd, so show, click and close events from this display
            // reach the notify methods.
            splashAd.setSplashInteractionListener(new PtgSplashAd.AdInteractionListener() {
                @Override
                public void onAdSkip() {
                    LogUtil.debug(SdkConstants.logTag,SdkConstants.adCode104+" onAdSkip");
                    notifySplashSkipped();
                }

                @Override
                public void onAdClicked() {
                    LogUtil.debug(SdkConstants.logTag,SdkConstants.adCode104+" onAdClicked");
                    notifyAdClicked();
                }

                @Override
                public void onAdShow() {
                    LogUtil.debug(SdkConstants.logTag,SdkConstants.adCode104+" onAdShow");
                    notifyAdExposed();
                }

                // The end of the countdown reports a close, while onDismiss below only logs.
                @Override
                public void onAdTimeOver() {
                    LogUtil.debug(SdkConstants.logTag,SdkConstants.adCode104+" onAdTimeOver");
                    notifyAdClosed();
                }

                @Override
                public void onDismiss(int dismissType){
                    LogUtil.debug(SdkConstants.logTag,SdkConstants.adCode104+" onDismiss");
                }

                @Override
                public void onRenderSuccess() {

                }

                @Override
                public void onRenderError(AdError adError) {
                    String errorCode = null;
                    String message = null;
                    if(adError!=null){
                        errorCode = adError.getErrorCode()+"";
                        message = adError.getMessage();
                    }
                    LogUtil.debug(SdkConstants.logTag,SdkConstants.adCode104+" onRenderError code:"+errorCode+";message:"+message);
                    notifyExposeFailed(new HXErrorInfo(errorCode,message));
                }
            });

            splashAd.showAd(container);
        }catch (Exception e){
            e.printStackTrace();
            notifyExposeFailed(new HXErrorInfo(SdkConstants.renderErrorCode,e.getMessage()));
        }
    }

    /**
     * Only the idle state is checked here; splashAd is passed to PtgSdkManager as is, even when
     * null.
     */
    @Override
    public void sendBidWin(Map<String, Object> winMap) {
        if(status == SdkConstants.stateIdle) return;
        PtgSdkManager.getInstance().notifyBidWin(splashAd,winMap);
    }

    @Override
    public void sendBidLoss(Map<String, Object> lossMap) {
        if(status == SdkConstants.stateIdle) return;
        PtgSdkManager.getInstance().notifyBidLoss(splashAd,lossMap);
    }

    /**
     * Ready means only that a loaded ad object exists; no validity check is made.
     */
    @Override
    public boolean isReady() {
        return splashAd!=null;
    }

    /**
     * The SDK eCPM is cast to int; if reading it throws, 0 goes through adjustPrice.
     */
    @Override
    public int getEcpm() {
        if(splashAd==null||status == SdkConstants.stateIdle) return defaultEcpm;

        int result = 0;
        try {
            result = (int)splashAd.getEcpm();
        }catch (Exception e){
            e.printStackTrace();
        }
        return adjustPrice(result);
    }

    /**
     * Destroy errors are caught so super.release always runs; the field stays set if destroy
     * throws.
     */
    @Override
    public void release() {
        try {
            if(splashAd!=null) splashAd.destroy();
            splashAd = null;
        }catch (Exception e){
            e.printStackTrace();
        }

        super.release();
    }
}
