/*
 * Adapts an interstitial ad from the MR SDK to BaseAdAdapter. load2 checks the context and SDK
 * availability, initializes the SDK with adId, builds a request config from spaceId and
 * loadTimeout, and creates an MRInterstitialAd. Its listener forwards load, exposure, click, close
 * and expose-failure events to the base notify methods. The ad object is kept in interstitialAd,
 * which isReady, getEcpm, attachContext and release use. attachContext is where the ad is shown,
 * using the context it is given.
 */
package com.torrotra.sdk;

import android.content.Context;

import com.torrotra.sdk.ad.interstitial.inner.HXInterstitialAdapterListener;
import com.torrotra.sdk.model.HXErrorInfo;
import com.torrotra.sdk.mr.ad.interstitial.MRInterstitialAd;
import com.torrotra.sdk.mr.ad.interstitial.MRInterstitialListener;
import com.torrotra.sdk.mr.config.MRRequestConfig;
import com.torrotra.sdk.mr.model.MRErrorInfo;

import java.util.Map;

public class MRInterstitialAdapter extends BaseAdAdapter {
    private MRInterstitialAd interstitialAd;
    public MRInterstitialAdapter(Context context, AdParams2 params, HXInterstitialAdapterListener listener) {
        super(context, params, listener);
    }

    @Override
    public void sendBidWin(Map<String, Object> winMap) {
        String tag = SdkConstants.logTag;
    }

    @Override
    public void sendBidLoss(Map<String, Object> lossMap) {
        String tag = SdkConstants.logTag;
    }

    @Override
    public boolean isReady() {
        if(interstitialAd ==null) return false;
        return interstitialAd.isValid();
    }

    /**
     * Returns defaultEcpm while idle or unloaded. The SDK value is a long narrowed with an int
     * cast; if reading it throws, 0 is passed to adjustPrice.
     */
    @Override
    public int getEcpm() {
        if(interstitialAd==null||status == SdkConstants.stateIdle) return defaultEcpm;
        long result = 0L;
        try {
            result = interstitialAd.getEcpm();
        }catch (Exception e){
            e.printStackTrace();
        }
        return adjustPrice((int)result);
    }

    @Override
    public void load2() {
        if(context==null){
            notifyLoadFailed(new HXErrorInfo(SdkConstants.contextNullErrorCode,SdkConstants.contextNullErrorCode));
            return;
        }
        if(!MRSdkManager.getInstance().isMrSdkAvailable()){
            notifyLoadFailed(new HXErrorInfo(SdkConstants.sdkNotImportErrorCode,"sdk is not import"));
            return;
        }
        // Initializes with adId before the ad object is built and loadAd is called.
        MRSdkManager.getInstance().init(adId);

        LogUtil.debug(SdkConstants.logTag,SdkConstants.adCode112+" loadInterstitialAd spaceId:"+spaceId);
        MRRequestConfig.Builder builder = new MRRequestConfig.Builder();
        //设置广告位id
        builder.setSpaceId(spaceId);
        //设置广告拉取的超时时间
        builder.setTimeout(loadTimeout);
        // The listener is bound at construction, so it is in place before loadAd is called at the
        // end of this method.
        interstitialAd = new MRInterstitialAd(context, builder.build(), new MRInterstitialListener() {
            @Override
            public void onAdLoadSucceed() {
                LogUtil.debug(SdkConstants.logTag,SdkConstants.adCode112+" onAdLoadSucceed");
                notifyAdLoadSucceed();
            }

            // A null error gives null code and message; otherwise the code is used as getCode
            // returns it.
            @Override
            public void onAdLoadFailed(MRErrorInfo error) {
                String errorCode = null;
                String message = null;
                if(error!=null){
                    errorCode = error.getCode();
                    message = error.getMessage();
                }
                LogUtil.debug(SdkConstants.logTag,SdkConstants.adCode112+" onAdLoadFailed code:"+errorCode+";message:"+message);
                notifyLoadFailed(new HXErrorInfo(errorCode,message));
            }

            @Override
            public void onAdExposed() {
                LogUtil.debug(SdkConstants.logTag,SdkConstants.adCode112+" onAdExposed");
                notifyAdExposed();
            }

            @Override
            public void onAdClicked() {
                LogUtil.debug(SdkConstants.logTag,SdkConstants.adCode112+" onAdClicked");
                notifyAdClicked();
            }

            @Override
            public void onAdClosed() {
                LogUtil.debug(SdkConstants.logTag,SdkConstants.adCode112+" onAdClosed");
                notifyAdClosed();
            }

            // Failure at display time, reported through notifyExposeFailed rather than
            // notifyLoadFailed.
            @Override
            public void onAdExposeFailed(MRErrorInfo error) {
                String errorCode = null;
                String message = null;
                if(error!=null){
                    errorCode = error.getCode()+"";
                    message = error.getMessage();
                }
                LogUtil.debug(SdkConstants.logTag,SdkConstants.adCode112+" onAdExposeFailed code:"+errorCode+";message:"+message);
                notifyExposeFailed(new HXErrorInfo(errorCode,message));
            }
        });
        interstitialAd.loadAd();
    }

    /**
     * Shows the ad in the given context after checking, in order, the context, the ad object and
     * its validity. Each failed check and any exception are reported as expose failures with
     * distinct codes.
     */
    @Override
    public void attachContext(Context context) {
        try {
            if(context==null){
                notifyExposeFailed(new HXErrorInfo(SdkConstants.contextNullErrorCode,"context is null"));
                return;
            }
            if(interstitialAd ==null){
                notifyExposeFailed(new HXErrorInfo(SdkConstants.adNullErrorCode,"ad is null"));
                return;
            }
            if(!interstitialAd.isValid()){
                notifyExposeFailed(new HXErrorInfo(SdkConstants.adInvalidErrorCode,"ad is not valid"));
                return;
            }
            interstitialAd.showAd(context);
        }catch (Exception e){
            e.printStackTrace();
            notifyExposeFailed(new HXErrorInfo(SdkConstants.renderErrorCode,e.getMessage()));
        }
    }

    /**
     * Destroy errors are caught and printed so super.release still runs; the field is cleared only
     * if destroy does not throw.
     */
    @Override
    public void release() {
        try {
            if (interstitialAd!=null) interstitialAd.destroy();
            interstitialAd = null;
        }catch (Exception e){
            e.printStackTrace();
        }

        super.release();
    }
}
