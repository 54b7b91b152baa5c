/*
 * Wraps a Beizi NativeAd so it can serve as a native ad for this package. load2 checks context and
 * SDK availability, initializes the SDK, maps cacheTime to an ad style, and builds NativeAd with a
 * listener. That listener stores the loaded view and forwards exposure, click and close to the
 * base notify methods and to the optional interaction listener. getNativeAdList hands the stored
 * view out wrapped in NativeViewAdData, and the bid methods send win or loss info maps to the
 * loaded ad. release destroys the ad and clears both references.
 */
package com.torrotra.sdk;

import android.content.Context;
import android.view.View;

import com.beizi.fusion.NativeAd;
import com.beizi.fusion.NativeAdListener;
import com.torrotra.sdk.ad.nativead.inner.HXNativeAdData;
import com.torrotra.sdk.ad.nativead.inner.HXNativeAdInteractionListener;
import com.torrotra.sdk.ad.nativead.inner.HXNativeAdapterListener;
import com.torrotra.sdk.model.HXErrorInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BeiziNativeAdAdapter extends BaseAdAdapter {

    private NativeAd nativeAd;
    private HXNativeAdInteractionListener interactionListener;
    /**
     * Set by onAdLoaded, wrapped by getNativeAdList and cleared by release.
     */
    private View adView;

    public BeiziNativeAdAdapter(Context context, AdParams2 adParams,
                                HXNativeAdapterListener adapterListener) {
        super(context, adParams, adapterListener);
    }

    @Override
    public int getEcpm() {
        try {
            if (nativeAd == null || status == SdkConstants.stateIdle) return defaultEcpm;
            // This SDK returns eCPM as an int, so it goes straight to adjustPrice. Any exception
            // from the SDK yields defaultEcpm.
            return adjustPrice(nativeAd.getECPM());
        } catch (Exception e){
            return defaultEcpm;
        }
    }

    @Override
    public boolean isReady() {
        if (nativeAd == null) return false;
        // The result is decided by NativeAd.isValid once an ad exists. It is false before load2
        // and after release, because nativeAd is null then.
        return nativeAd.isValid();
    }

    @Override
    public void load2() {
        if (context == null) {
            final String errorMessage = SdkConstants.contextNullErrorCode;
            notifyLoadFailed(new HXErrorInfo(errorMessage, errorMessage));
            return;
        }

        BeiZiSdkInitializer sdkInitializer = BeiZiSdkInitializer.getInstance();
        if (!sdkInitializer.isSdkAvailable()) {
            final String errorMessage = SdkConstants.sdkNotImportErrorCode;
            notifyLoadFailed(new HXErrorInfo(errorMessage, "sdk is not import"));
            return;
        }

        LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode111 +
                " loadNativeAd spaceId:" + spaceId);
        sdkInitializer.init(adId);
        // ad style passed to NativeAd, chosen by cacheTime
        int adStyle = 1;
        // Only cacheTime values 0, 1 and 2 are mapped: 0 gives style 1, 1 gives 4 and 2 gives 5.
        // Any other value, such as 3, keeps the initial 1.
        if (cacheTime == 0) {
            adStyle = 1;
        }

        if (cacheTime == 1) {
            adStyle = 4;
        }

        if (cacheTime == 2) {
            adStyle = 5;
        }

        nativeAd = new NativeAd(context, spaceId, new NativeAdListener() {
            @Override
            public void onAdFailed(int code) {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode111 +
                        " onAdLoadFailed code:" + code);

                // Beizi supplies only a numeric code, so its text fills both code and message; for
                // example, 404 becomes ("404", "404").
                notifyLoadFailed(new HXErrorInfo(String.valueOf(code),
                        String.valueOf(code)));
            }

            @Override
            public void onAdLoaded(View view) {
                // The view is stored before success is notified, so anything called from
                // notifyAdLoadSucceed can already fetch it through getNativeAdList.
                adView = view;

                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode111
                        + " onAdLoaded");
                notifyAdLoadSucceed();
            }

            @Override
            public void onAdShown() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode111
                        +" onAdExposed");
                notifyAdExposed();
                // The interaction listener is read when each event fires, so one set after load2
                // still receives it. When it is null, only the base notification fires.
                if (getInteractionListener() != null) {
                    getInteractionListener()
                            .onAdExposed();
                }
            }

            @Override
            public void onAdClick() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode111
                        +" onAdClick");
                notifyAdClicked();
                if (getInteractionListener() != null) {
                    getInteractionListener()
                            .onAdClicked();
                }
            }

            @Override
            public void onAdClosed(View view) {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode111
                        +" onAdClosed");
                notifyAdClosed();
                if (getInteractionListener() != null) {
                    getInteractionListener()
                            .onAdClosed();
                }
            }

            // The no-argument close callback does nothing; closing is reported only through
            // onAdClosed(View).
            @Override
            public void onAdClosed() {
            }
        }, loadTimeout
                , adStyle
        );

        // width and height are held in dp and converted to pixels for the request.
        nativeAd.loadAd(ScreenUtils.dpToPx(context, width), ScreenUtils.dpToPx(context, height));
    }

    public HXNativeAdInteractionListener getInteractionListener() {
        return interactionListener;
    }

    public void setInteractionListener(HXNativeAdInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    @Override
    public void sendBidWin(Map<String, Object> params) {
        if (status == SdkConstants.stateIdle) return;
        if (nativeAd == null) return;
        try{
            //要传入竞价成功的通知
            Map<String, String> map = new HashMap<>();
            // The win price sent is the SDK's own raw eCPM, not the adjustPrice result and not
            // anything taken from params, which is never read here.
            map.put("winPrice", String.valueOf(nativeAd.getECPM()));

            //获胜的adn id
            map.put("adnId", "9999");

            nativeAd.sendWinNotificationWithInfo(map);
        } catch (Throwable e){
            e.printStackTrace();
        }
    }

    @Override
    public void sendBidLoss(Map<String, Object> params) {
        if (status == SdkConstants.stateIdle) return;
        if (nativeAd == null) return;
        if (params == null) return;
        try{
            //如果广告竞争失败，要传入竞得广告的价格和失败的原因
            Map<String, String> map = new HashMap<>();
            // lossReason values 1 and 2 pass through as text, while any other int, such as 5,
            // becomes "999". A non-Integer value throws ClassCastException inside the try, so no
            // loss notice is sent.
            if(params.containsKey("lossReason")){
                int lossReason = (int)params.get("lossReason");
                switch (lossReason) {
                    case 1:
                        map.put("lossReason", "1");
                        break;
                    case 2:
                        map.put("lossReason", "2");
                        break;
                    default:
                        map.put("lossReason", "999");
                        break;
                }

            }

            // winPrice is copied as text, so 300 becomes "300". If the entry is absent, the map
            // simply lacks that key.
            if(params.containsKey("winPrice")){
                int  winPrice = (int)params.get("winPrice");
                map.put("winPrice", String.valueOf(winPrice));
            }

            //adn id
            map.put("adnId", "9999");

            nativeAd.sendLossNotificationWithInfo(map);
        } catch (Throwable e){
            e.printStackTrace();
        }
    }

    @Override
    public List<HXNativeAdData> getNativeAdList(){
        // The result is always a one-element list. Before onAdLoaded or after release, that
        // element wraps a null view.
        List<HXNativeAdData> list =new ArrayList<>();
        list.add(new NativeViewAdData(this,
                adView));
        return list;
    }

    @Override
    public void release(){
        try {
            if (nativeAd != null) {
                nativeAd.destroy();
            }

            // With nativeAd null, isReady returns false and getEcpm returns defaultEcpm after
            // release.
            nativeAd = null;
            adView = null;

            super.release();
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
