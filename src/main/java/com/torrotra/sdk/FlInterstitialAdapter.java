/*
 * Wraps an FLInterstitial ad as a BaseAdAdapter. load2 checks the context and asks
 * FlSdkInitializer whether the SDK is present. It then initialises the SDK with adId and builds an
 * interstitial keyed by spaceId. The listener maps ready, failure, display, click and close onto
 * the base notify methods. attachContext shows the ad only after several checks, and bid reporting
 * and eCPM are skipped while status is stateIdle. release destroys the ad before the base release.
 */
package com.torrotra.sdk;

import android.app.Activity;
import android.content.Context;

import com.torrotra.sdk.ad.interstitial.inner.HXInterstitialAdapterListener;
import com.torrotra.sdk.ling.fl.saas.adx.api.FLInterstitial;
import com.fl.saas.config.exception.YdError;
import com.fl.saas.base.interfaces.AdViewInterstitialListener;
import com.torrotra.sdk.model.HXErrorInfo;

import java.util.Map;

public class FlInterstitialAdapter extends BaseAdAdapter {

    /**
     * Null until loadAd runs and again after release, which is why every method checks it first.
     */
    private FLInterstitial flInterstitial;


    public FlInterstitialAdapter(Context context, AdParams2 adParams, HXInterstitialAdapterListener listener) {
        super(context, adParams, listener);
    }


    private void loadAd(){

        // setKey's result is cast back to FLInterstitial.Builder so that setInterstitialListener
        // can be chained on it.
        flInterstitial = ((FLInterstitial.Builder) new FLInterstitial.Builder(context)
                .setKey(spaceId))
                .setInterstitialListener(new AdViewInterstitialListener() {
                    @Override
                    public void onAdReady() {//广告加载成功
                        LogUtil.debug(SdkConstants.logTag,SdkConstants.adCode114 + " onAdReady");
                        notifyAdLoadSucceed();
                    }

                    @Override
                    public void onAdFailed(YdError error) {//广告请求失败
                        // A null error reaches notifyLoadFailed with both the code and the message
                        // set to null.
                        String code = null;
                        String message = null;
                        if(error != null){
                            code = error.getCode()+"";
                            message = error.getMsg();
                        }
                        LogUtil.debug(SdkConstants.logTag,SdkConstants.adCode114 + " onLoadFail code:" + code + ";message:" + message);
                        notifyLoadFailed(new HXErrorInfo(code,message));
                    }

                    @Override
                    public void onAdDisplay() {//广告曝光成功
                        LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode114 + " onAdDisplay");
                        notifyAdExposed();
                    }

                    @Override
                    public void onAdClick(String e) {//广告点击成功
                        LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode114 + " onAdClick");
                        notifyAdClicked();
                    }

                    @Override
                    public void onAdClosed() {//广告关闭
                        LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode114 + " onAdClosed");
                        notifyAdClosed();
                    }

                }).build();

        // The result of this request comes back only through the listener above.
        flInterstitial.requestInterstitial();
    }

    @Override
    public void attachContext(Context context) {
        try{
            // Checks run in order: context present, context is an Activity, ad built, ad ready.
            // Each failure reports its own error code and stops.
            if(context == null){
                notifyExposeFailed(new HXErrorInfo(SdkConstants.contextNullErrorCode,"context is null"));
                return;
            }
            if(!(context instanceof Activity)){
                notifyExposeFailed(new HXErrorInfo(SdkConstants.activityErrorCode,"context is not activity"));
                return;
            }
            if(flInterstitial == null){
                notifyExposeFailed(new HXErrorInfo(SdkConstants.adNullErrorCode,"ad is null"));
                return;
            }
            if(!flInterstitial.isReady()){
                notifyExposeFailed(new HXErrorInfo(SdkConstants.adInvalidErrorCode,"ad is not valid"));
                return;
            }
            flInterstitial.show((Activity) context);
        }catch (Exception e){
            // An exception from show is reported as renderErrorCode, with the exception's message.
            e.printStackTrace();
            notifyExposeFailed(new HXErrorInfo(SdkConstants.renderErrorCode,e.getMessage()));
        }
    }

    @Override
    public void sendBidWin(Map<String, Object> map) {
        try{
            // No-op until an ad exists and the adapter has left stateIdle.
            if(flInterstitial == null || status == SdkConstants.stateIdle){
                return;
            }
            if(map == null){
                return;
            }
            if(!map.containsKey("winPrice")){
                return;
            }
            // The cast needs an Integer value. Any other type throws, and the empty catch swallows
            // it. For example, winPrice 500 uploads a win at 500 with 499 as the second value.
            int winPrice = (int)map.get("winPrice");
            flInterstitial.biddingResultUpload(true,winPrice,winPrice -1);
        }catch (Exception e){
        }
    }

    @Override
    public int getEcpm() {
        try{
            if(flInterstitial == null || status == SdkConstants.stateIdle){
                return defaultEcpm;
            }
            // The SDK's eCPM goes through adjustPrice. An exception falls back to defaultEcpm.
            return adjustPrice(flInterstitial.getEcpm());
        }catch (Exception e){
            return defaultEcpm;
        }
    }

    @Override
    public boolean isReady() {
        if(flInterstitial == null){
            return false;
        }
        return flInterstitial.isReady();
    }

    @Override
    public void load2() {
        if(context == null){
            // contextNullErrorCode is used as both the code and the message.
            notifyLoadFailed(new HXErrorInfo(SdkConstants.contextNullErrorCode, SdkConstants.contextNullErrorCode));
            return;
        }
        if(!FlSdkInitializer.getInstance().isSdkAvailable()){
            LogUtil.debug(SdkConstants.logTag,SdkConstants.adCode114 + " sdk is not import");
            notifyLoadFailed(new HXErrorInfo(SdkConstants.sdkNotImportErrorCode,"sdk is not import"));
            return;
        }
        LogUtil.debug(SdkConstants.logTag,SdkConstants.adCode114 + " loadInterstitialAd spaceId:" + spaceId);
        // The SDK is initialised with adId before every load, and loadAd builds a new interstitial
        // that replaces any previous one.
        FlSdkInitializer.getInstance().init4(adId);
        loadAd();
    }

    @Override
    public void sendBidLoss(Map<String, Object> params) {
        try{
            if(flInterstitial == null || status == SdkConstants.stateIdle){
                return;
            }
            if(params == null){
                return;
            }
            if(!params.containsKey("winPrice")){
                return;
            }
            int winPrice = (int)params.get("winPrice");
            // A loss uploads the winning price with 0 as the second value. The same Integer rule
            // as in sendBidWin applies.
            flInterstitial.biddingResultUpload(false,winPrice,0);
        }catch (Exception e){
        }
    }

    @Override
    public void release() {
        try{
            if(flInterstitial != null){
                // If destroy throws, the field keeps the old ad, but super.release below still
                // runs.
                flInterstitial.destroy();
            }
            flInterstitial = null;
        }catch (Exception e){
            e.printStackTrace();
        }
        super.release();
    }
}
