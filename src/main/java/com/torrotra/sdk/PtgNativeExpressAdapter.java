/*
 * Loads one native express ad through the PTG SDK. load2 checks the context and SDK availability,
 * then, inside a Runnable given to ExecutorUtils, initialises PtgSdkManager with adId and token
 * and requests an ad sized from width and height. The delivered ad is kept in nativeExpressAd,
 * which drives isReady, getEcpm, getNativeAdList and the bid calls. release destroys and clears
 * it.
 */
package com.torrotra.sdk;

import android.content.Context;

import com.torrotra.sdk.ad.nativead.inner.HXNativeAdData;
import com.torrotra.sdk.ad.nativead.inner.HXNativeAdapterListener;
import com.torrotra.sdk.model.HXErrorInfo;
import com.ptg.adsdk.lib.PtgAdSdk;
import com.ptg.adsdk.lib.interf.PtgNativeExpressAd;
import com.ptg.adsdk.lib.model.AdError;
import com.ptg.adsdk.lib.model.AdSlot;
import com.ptg.adsdk.lib.provider.PtgAdNative;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PtgNativeExpressAdapter extends BaseAdAdapter {

    private PtgNativeExpressAd nativeExpressAd;

    public PtgNativeExpressAdapter(Context context, AdParams2 adParams, HXNativeAdapterListener listener) {
        super(context, adParams, listener);
    }

    @Override
    public void load2() {
        if(context == null){
            notifyLoadFailed(new HXErrorInfo(SdkConstants.contextNullErrorCode, SdkConstants.contextNullErrorCode));
            return;
        }
        if(!PtgSdkManager.getInstance().isSdkAvailable()){
            notifyLoadFailed(new HXErrorInfo(SdkConstants.sdkNotImportErrorCode,"sdk is not import"));
            return;
        }
        // Initialisation and the load run in that order inside the same Runnable, so the SDK is
        // set up before the request.
        ExecutorUtils.execute(new Runnable() {
            @Override
            public void run() {
                PtgSdkManager.getInstance().init(adId,token);
                loadNativeAd();
            }
        });
    }

    @Override
    public boolean isReady(){
        if(nativeExpressAd == null){
            return false;
        }
        // Any delivered ad counts as ready, with no further validity check.
        return true;
    }

    @Override
    public int getEcpm() {
        if(nativeExpressAd == null || status == SdkConstants.stateIdle){
            return defaultEcpm;
        }
        // If getEcpm throws, ecpm stays 0 and adjustPrice(0) is returned.
        int ecpm = 0;
        try{
            ecpm = (int)nativeExpressAd.getEcpm();
        }catch (Exception e){
            e.printStackTrace();
        }
        return adjustPrice(ecpm);
    }

    @Override
    public List<HXNativeAdData> getNativeAdList(){
        if(nativeExpressAd == null){
            // Returns null, not an empty list, when no ad has loaded.
            return null;
        }
        List<HXNativeAdData> list = new ArrayList<>();
        // The list always holds exactly one wrapper around the single loaded ad.
        HXNativeAdData nativeAdData = new NativeExpressAdData3(this,nativeExpressAd);
        list.add(nativeAdData);
        return list;
    }

    @Override
    public void sendBidWin(Map<String, Object> map) {
        if(status == SdkConstants.stateIdle){
            return;
        }
        if(nativeExpressAd == null || map == null){
            return;
        }
        PtgSdkManager.getInstance().notifyBidWin(nativeExpressAd, map);
    }

    @Override
    public void sendBidLoss(Map<String, Object> params) {
        if(status == SdkConstants.stateIdle){
            return;
        }
        // Unlike sendBidWin, this passes nativeExpressAd and params on as they are, even when
        // either is null.
        PtgSdkManager.getInstance().notifyBidLoss(nativeExpressAd,params);
    }


    @Override
    public void release() {
        try{
            if(nativeExpressAd != null){
                nativeExpressAd.destroy();
            }
            nativeExpressAd = null;
        }catch (Exception e){
            e.printStackTrace();
        }
        super.release();
    }

    /**
     * 加载广告
     */
    private void loadNativeAd(){
        LogUtil.debug(SdkConstants.logTag,SdkConstants.adCode104 + " loadNativeAd spaceId:" + spaceId);
        // width and height pass through ScreenUtils.dpToPx, which divides by density. For example,
        // width 360 at density 2.0 gives 180.
        AdSlot adSlot = new AdSlot.Builder()
                .setPtgSlotId(spaceId)
                .setSelfRender(false)
                .setPlayMuted(true)
                .setExpressViewAcceptedDpSize(ScreenUtils.dpToPx(context,width), ScreenUtils.dpToPx(context,height))
                .build();
        PtgAdSdk.get().loadNativeExpressAd(context, adSlot, new PtgAdNative.NativeExpressAdListener() {
            @Override
            public void onError(AdError adError) {
                String code = null;
                String message = null;
                if(adError != null){
                    code = adError.getErrorCode() + "";
                    message = adError.getMessage();
                }
                LogUtil.debug(SdkConstants.logTag,SdkConstants.adCode104  + " onError code:" + code + ";message:" + message);
                notifyLoadFailed(new HXErrorInfo(code,message));
            }

            @Override
            public void onNativeExpressAdLoad(PtgNativeExpressAd adModel) {
                // The ad is stored before the null check. A null adModel clears any earlier ad and
                // triggers neither success nor failure.
                nativeExpressAd = adModel;
                LogUtil.debug(SdkConstants.logTag,SdkConstants.adCode104 + " onNativeExpressAdLoad");
                if(nativeExpressAd == null){
                    return;
                }
                notifyAdLoadSucceed();
            }
        });
    }
}
