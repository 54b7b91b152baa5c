/*
 * Adapts a splash ad from the FLSpread library to the BaseAdAdapter contract. load2 checks the
 * context and SDK availability, initializes the SDK with adId, then requestSpread builds an
 * FLSpread whose listeners forward load, display, click, failure and close events to the base
 * notify methods. The loaded ad object arrives only through onADLoaded and is kept in spreadAd,
 * which isReady, getEcpm and showAd read. The request object is kept in spread, which the bid
 * reporting methods and release use. Calling showAd before a successful load reports an expose
 * failure.
 */
package com.torrotra.sdk;

import android.content.Context;
import android.view.ViewGroup;

import com.torrotra.sdk.ad.splash.inner.HXSplashAdapterListener;
import com.torrotra.sdk.ling.fl.saas.adx.api.FLSpread;
import com.fl.saas.config.exception.YdError;
import com.fl.saas.base.interfaces.AdViewSpreadListener;
import com.fl.saas.base.interfaces.SpreadLoadListener;
import com.torrotra.sdk.model.HXErrorInfo;

import java.util.Map;

public class FLSpreadAdapter extends BaseAdAdapter {
    private FLSpread spread;
    private SpreadLoadListener.SpreadAd spreadAd;
    public FLSpreadAdapter(Context context, AdParams2 params, HXSplashAdapterListener listener) {
        super(context, params, listener);
    }

    /**
     * Reports a win only once a request object exists and the adapter has left the idle state.
     * winPrice must be an Integer; any other type throws ClassCastException, which is swallowed.
     * The second price is one below the win price, so winPrice 500 uploads 500 and 499.
     */
    @Override
    public void sendBidWin(Map<String, Object> winMap) {
        try {
            if(spread==null||status == SdkConstants.stateIdle||winMap==null||!winMap.containsKey("winPrice")) return;
            int winPrice = (int) winMap.get("winPrice");
            spread.biddingResultUpload(true,winPrice,winPrice-1);
        }catch (Exception ignored){
        }
    }

    /**
     * Same guards as sendBidWin; a loss uploads false with the winning price and 0 as the second
     * value.
     */
    @Override
    public void sendBidLoss(Map<String, Object> lossMap) {
        try {
            if(spread==null||status == SdkConstants.stateIdle||lossMap==null||!lossMap.containsKey("winPrice")) return;
            int winPrice = (int) lossMap.get("winPrice");
            spread.biddingResultUpload(false,winPrice,0);
        }catch (Exception ignored){
        }
    }

    @Override
    public boolean isReady() {
        if(spreadAd==null) return false;
        return spreadAd.isAdReady();
    }

    /**
     * Returns defaultEcpm while no ad is loaded or the adapter is idle, and also if reading or
     * adjusting the price throws; otherwise returns the library's eCPM passed through adjustPrice.
     */
    @Override
    public int getEcpm() {
        try {
            if(spreadAd==null||status == SdkConstants.stateIdle) return defaultEcpm;
            return adjustPrice(spreadAd.getEcpm());
        }catch (Exception ignored){
        }
        return defaultEcpm;
    }

    /**
     * The SDK must be present and initialized with adId before requestSpread builds and sends the
     * request. Each failing precondition reports a load failure and returns without making a
     * request.
     */
    @Override
    public void load2() {
        if(context==null){
            notifyLoadFailed(new HXErrorInfo(SdkConstants.contextNullErrorCode,SdkConstants.contextNullErrorCode));
            return;
        }
        if(!FlSdkInitializer.getInstance().isSdkAvailable()){
            LogUtil.debug(SdkConstants.logTag,SdkConstants.adCode114+" sdk is not import");
            notifyLoadFailed(new HXErrorInfo(SdkConstants.sdkNotImportErrorCode,"sdk is not import"));
            return;
        }
        LogUtil.debug(SdkConstants.logTag,SdkConstants.adCode114+" loadSplashAd spaceId:"+spaceId);
        FlSdkInitializer.getInstance().init4(adId);

        requestSpread();
    }

    private void requestSpread(){
        // setKey's result is cast back to FLSpread.Builder so the listener setters can be chained
        // on it.
        spread = ((FLSpread.Builder) new FLSpread.Builder(context)
                .setKey(spaceId)) //广告位ID
                .setSpreadLoadListener(new SpreadLoadListener() {
                    // The loaded ad is stored before the success notice, so isReady and showAd
                    // already see it when listeners are told.
                    @Override
                    public void onADLoaded(SpreadAd swanSpreadAd) {
                        //广告请求成功
                        spreadAd = swanSpreadAd;
                        LogUtil.debug(SdkConstants.logTag,SdkConstants.adCode114+" onADLoaded");
                        notifyAdLoadSucceed();
                    }
                }).setSpreadListener(new AdViewSpreadListener() {
                    @Override
                    public void onAdDisplay() {
                        LogUtil.debug(SdkConstants.logTag,SdkConstants.adCode114+" onAdDisplay");
                        notifyAdExposed();
                    }

                    @Override
                    public void onAdClick(String s) {
                        LogUtil.debug(SdkConstants.logTag,SdkConstants.adCode114+" onAdClick");
                        notifyAdClicked();
                    }

                    // A null error gives an HXErrorInfo with null code and message; otherwise the
                    // numeric code is turned into a string. This callback reports a load failure,
                    // not an expose failure.
                    @Override
                    public void onAdFailed(YdError error) {
                        String errorCode = null;
                        String message = null;
                        if(error!=null){
                            errorCode = error.getCode()+"";
                            message = error.getMsg();
                        }
                        LogUtil.debug(SdkConstants.logTag,SdkConstants.adCode114+" onAdFailed code:"+errorCode+";message:"+message);
                        notifyLoadFailed(new HXErrorInfo(errorCode,message));
                    }

                    @Override
                    public void onAdClose() {
                        LogUtil.debug(SdkConstants.logTag,SdkConstants.adCode114+" onAdClose");
                        notifyAdClosed();
                    }
                }).build();

        // Sent after build, so both listeners are already attached when results arrive.
        spread.requestSpread();
    }

    @Override
    public void showAd(ViewGroup container) {
        try {
            if(container==null){
                notifyExposeFailed(new HXErrorInfo(SdkConstants.containerErrorCode,"container is null"));
                return;
            }
            if(spreadAd==null){
                notifyExposeFailed(new HXErrorInfo(SdkConstants.adNullErrorCode,"ad is null"));
                return;
            }
            if(!spreadAd.isAdReady()){
                notifyExposeFailed(new HXErrorInfo(SdkConstants.adInvalidErrorCode,"ad is not valid"));
                return;
            }

            spreadAd.show(container);
        }catch (Throwable t){
            t.printStackTrace();
            notifyExposeFailed(new HXErrorInfo(SdkConstants.renderErrorCode,t.getMessage()));
        }
    }

    /**
     * Destroys and clears the request object before the base release; any exception, including one
     * from super.release, is swallowed.
     */
    @Override
    public void release() {
        try {
            if(spread!=null) spread.destroy();
            spread = null;

            super.release();
        }catch (Exception ignored){
        }
    }
}
