/*
 * Adapts mixed native ads from the FL SaaS SDK to the BaseAdAdapter contract. load2 checks the
 * context and SDK presence, initializes the SDK and requests an ad sized from the dp width and
 * height. It stores the returned NativeAd, which every other method reads. While that ad is null
 * or status is idle, bidding reports are skipped and getEcpm returns defaultEcpm. release frees
 * the ad and clears the field.
 */
package com.torrotra.sdk;

import android.content.Context;

import com.torrotra.sdk.ad.nativead.inner.HXNativeAdData;
import com.torrotra.sdk.ad.nativead.inner.HXNativeAdapterListener;
import com.fl.saas.api.AdParams;
import com.torrotra.sdk.ling.fl.saas.adx.api.FLSDK;
import com.fl.saas.api.mixNative.NativeAd;
import com.fl.saas.api.mixNative.NativeLoadListener;
import com.fl.saas.config.exception.YdError;
import com.torrotra.sdk.model.HXErrorInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NativeAdapter3 extends BaseAdAdapter {

    /**
     * Set only by the load callback. It is null before a load succeeds and after release.
     */
    private NativeAd nativeAd;


    public NativeAdapter3(Context context, AdParams2 params, HXNativeAdapterListener listener) {
        super(context, params, listener);
    }

    @Override
    public void sendBidWin(Map<String, Object> map) {
        try {
            if (nativeAd == null || status == SdkConstants.stateIdle) return;
            if(map == null) return;
            if (!map.containsKey("winPrice")) return;
            // A value that is not an Integer throws ClassCastException, which the empty catch
            // swallows, so nothing is reported. A win of 500 is uploaded as 500 with 499 as the
            // second price.
            int winPrice = (Integer) map.get("winPrice");
            nativeAd.biddingResultUpload(true, winPrice, winPrice -1);
        }catch (Exception e){}
    }

    @Override
    public void sendBidLoss(Map<String, Object> map) {
        try {
            if (nativeAd == null || status == SdkConstants.stateIdle) return;
            if(map == null) return;
            if (!map.containsKey("winPrice")) return;
            int winPrice = (Integer) map.get("winPrice");
            // A loss reports the winner's price with 0 as the third argument.
            nativeAd.biddingResultUpload(false, winPrice, 0);
        }catch (Exception e){}
    }

    @Override
    public void release() {
        try {
            if(nativeAd != null){
                nativeAd.release();
            }
            nativeAd = null;
        }catch (Exception e){
            e.printStackTrace();
        }
        super.release();
    }

    @Override
    public int getEcpm() {
        int price = defaultEcpm;
        try {
            if (nativeAd == null || status == SdkConstants.stateIdle) return price;
            // The SDK price goes through adjustPrice. If either call throws, price keeps
            // defaultEcpm.
            price = adjustPrice(nativeAd.getECPM());
        }catch (Exception e){}
        return price;
    }

    @Override
    public List<HXNativeAdData> getNativeAdList() {
        // With nothing loaded this returns null, not an empty list. Otherwise the list holds
        // exactly one item wrapping the ad.
        if(nativeAd == null) return null;
        List<HXNativeAdData> list = new ArrayList<>();
        list.add(new FlNativeAdData(this,context,nativeAd));
        return list;
    }

    @Override
    public boolean isReady() {
        if(nativeAd == null){
            return false;
        }
        return nativeAd.isReady();
    }

    @Override
    public void load2() {
        if (context == null) {
            notifyLoadFailed(new HXErrorInfo(SdkConstants.contextNullErrorCode,SdkConstants.contextNullErrorCode));
            return;
        }
        if (!FlSdkInitializer.getInstance().isSdkAvailable()) {
            LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode114 + " sdk is not import");
            notifyLoadFailed(new HXErrorInfo(SdkConstants.sdkNotImportErrorCode,"sdk is not import"));
            return;
        }
        LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode114 + " loadNativeAd spaceId:" + spaceId);
        // Runs before every load with adId, after the availability check has passed.
        FlSdkInitializer.getInstance().init4(adId);
        // width and height are dp values, converted to pixels for the express size.
        AdParams params = new AdParams.Builder(spaceId)
                .setExpressHeight(ScreenUtils.dpToPx(context,height))
                .setExpressWidth(ScreenUtils.dpToPx(context,width))
                .build();
        FLSDK.loadMixNative(context,params, new NativeLoadListener() {
            @Override
            public void onAdFailed(YdError error) {
                String code = null;
                String message = null;
                if(error != null){
                    // A null error leaves both code and message null in the log and in
                    // HXErrorInfo.
                    code = error.getCode() + "";
                    message = error.getMsg();
                }
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode114 + " onLoadFail code:" + code + ";message:" + message);
                notifyLoadFailed(new HXErrorInfo(code,message));
            }

            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode114 + " onLoadSuccess");
                NativeAdapter3.this.nativeAd = nativeAd;
                notifyAdLoadSucceed();
            }
        });
    }

}
