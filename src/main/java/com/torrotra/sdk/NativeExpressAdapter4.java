/*
 * Adapts a native express (template) ad from AdSdkNative to the BaseAdAdapter flow. load2 checks
 * the context and SDK presence, initialises the SDK with adId, and builds AdSdkNative with a
 * listener. That listener stores the returned ads and reports load, exposure, click and close to
 * the base adapter and also to the optional interaction listener. getNativeAdList wraps the stored
 * ads for callers. getEcpm, sendBidWin and sendBidLoss use the same AdSdkNative instance, so they
 * only act after load2 has created it and before release clears it.
 */
package com.torrotra.sdk;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.torrotra.sdk.ad.nativead.inner.HXNativeAdData;
import com.torrotra.sdk.ad.nativead.inner.HXNativeAdInteractionListener;
import com.torrotra.sdk.ad.nativead.inner.HXNativeAdapterListener;
import com.torrotra.sdk.model.HXErrorInfo;
import com.torrotra.sdk.rma.AdSdkNative;
import com.torrotra.sdk.ling.rma.listener.OnAdSdkNativeListener;
import com.torrotra.sdk.ling.rma.manager.center.nati.AdNativeExpress;
import com.torrotra.sdk.ling.rma.manager.model.AdError;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 原生模板广告驱动适配类
 */
public class NativeExpressAdapter4 extends BaseAdAdapter {

    /**
     * Created in load2 and cleared by release. While it is null, every bidding, price and
     * readiness method returns early or returns a default.
     */
    private AdSdkNative adSdkNative;

    /**
     * Optional; receives render, exposure, click and close events in addition to the base adapter
     * notifications. When it is null, only the base adapter is told.
     */
    private HXNativeAdInteractionListener interactionListener;

    /**
     * Filled by the load success callback; it stays null until then, which makes getNativeAdList
     * return null.
     */
    private List<AdNativeExpress> expressAds;

    public NativeExpressAdapter4(Context context, AdParams2 adParams, HXNativeAdapterListener listener) {
        super(context, adParams, listener);
    }

    public void setInteractionListener(HXNativeAdInteractionListener listener) {
        interactionListener = listener;
    }

    @Override
    public void sendBidWin(Map<String, Object> winMap) {
        // An idle adapter has not loaded, so no bid result is sent. The map contents are never
        // read; the map only has to be non-null.
        if (status == SdkConstants.stateIdle) {
            return;
        }
        try {
            if (adSdkNative != null && winMap != null) {
                adSdkNative.notifyBidWin();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void sendBidLoss(Map<String, Object> lossMap) {
        if (status == SdkConstants.stateIdle) {
            return;
        }
        try {
            if (adSdkNative == null || lossMap == null) {
                return;
            }
            // 胜出价格
            if (lossMap.containsKey("winPrice")) {
                // The value must be an Integer. Any other type or a null value throws inside the
                // try, the stack trace is printed, and no loss is reported. A missing key also
                // sends nothing.
                int winPrice = (int) lossMap.get("winPrice");
                adSdkNative.notifyBidFailed(winPrice);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getEcpm() {
        try {
            // Falls back to defaultEcpm when nothing is loaded, the SDK price is empty, or parsing
            // fails. For example, "150" goes through adjustPrice(150), while "12.5" throws
            // NumberFormatException and yields defaultEcpm.
            if (adSdkNative == null || status == SdkConstants.stateIdle) {
                return defaultEcpm;
            }
            String ecpm = adSdkNative.getECPM();
            if (TextUtils.isEmpty(ecpm)) {
                return defaultEcpm;
            }
            return adjustPrice(Integer.parseInt(ecpm));
        } catch (Exception e) {
            return defaultEcpm;
        }
    }

    @Override
    public List<HXNativeAdData> getNativeAdList() {
        // Returns null before a successful load. Otherwise it builds a new list with one
        // NativeExpressAdData2 per SDK ad, each holding this adapter, so an empty SDK list gives
        // an empty list.
        if (expressAds == null) {
            return null;
        }
        List<HXNativeAdData> nativeAdDataList = new ArrayList<>();
        for (AdNativeExpress unifiedNativeAd : expressAds) {
            NativeExpressAdData2 adCustomData = new NativeExpressAdData2(this, unifiedNativeAd);
            nativeAdDataList.add(adCustomData);
        }
        return nativeAdDataList;
    }

    @Override
    public boolean isReady() {
        if (adSdkNative == null) {
            return false;
        }
        return adSdkNative.isAdReady();
    }

    @Override
    public void load2() {
        // The checks run in this order, and each failure reports through notifyLoadFailed and
        // stops before any SDK object is created.
        if (context == null) {
            notifyLoadFailed(new HXErrorInfo(SdkConstants.contextNullErrorCode,
                    SdkConstants.contextNullErrorCode));
            return;
        }

        if (!SdkInitializer3.getInstance().isSdkAvailable()) {
            LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode116 + " sdk is not import ");
            notifyLoadFailed(new HXErrorInfo(SdkConstants.sdkNotImportErrorCode, "sdk is not import"));
            return;
        }

        LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode116 + " loadNativeAd spaceId:" + spaceId);
        // The SDK is initialised with adId before the ad object is built and load is called.
        SdkInitializer3.getInstance().init(adId);
        adSdkNative = new AdSdkNative((Activity) context, spaceId, new OnAdSdkNativeListener() {
            @Override
            public void onAdSucceed(List<AdNativeExpress> nativeAds) {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode116 + " onLoadSuccess");
                // The ads are stored before notifying, so a caller reacting to the success can
                // already read them through getNativeAdList.
                expressAds = nativeAds;
                notifyAdLoadSucceed();
            }

            @Override
            public void onAdRenderSuccess() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode116 + " onAdRenderSuccess");
                // Only the first ad in the list is reported as rendered, together with its view
                // and size.
                if (interactionListener != null && expressAds != null) {
                    AdNativeExpress adNativeExpress = expressAds.get(0);
                    if (adNativeExpress != null) {
                        interactionListener.onRenderSuccess(adNativeExpress.getExpressADView(),
                                adNativeExpress.getExpressViewWidth(), adNativeExpress.getExpressViewHeight());
                    }
                }
            }

            @Override
            public void onAdFailed(AdError error) {
                String code = null;
                String message = null;
                // A null error produces a failure with a null code and a null message.
                if (error != null) {
                    code = error.code;
                    message = error.msg;
                }
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode116 + " onLoadFail code:" + code + ";message:" + message);
                notifyLoadFailed(new HXErrorInfo(code, message));
            }

            @Override
            public void onAdRenderFailed() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode116 + " onAdRenderFailed");
                if (interactionListener != null) {
                    // The render failure carries initErrorCode turned into a string, not a code
                    // from the SDK.
                    interactionListener.onRenderFail(new HXErrorInfo(SdkConstants.initErrorCode + "", "ad render fail"));
                }
            }

            @Override
            public void onAdExposure() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode116 + " onAdExposure");
                // The base adapter is notified first and the optional listener second; click and
                // close follow the same order.
                notifyAdExposed();
                if (interactionListener != null) {
                    interactionListener.onAdExposed();
                }
            }

            @Override
            public void onAdClicked() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode116 + " onAdClicked");
                notifyAdClicked();
                if (interactionListener != null) {
                    interactionListener.onAdClicked();
                }
            }

            @Override
            public void onAdClose() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode116 + " onAdClose");
                notifyAdClosed();
                if (interactionListener != null) {
                    interactionListener.onAdClosed();
                }
            }
        });
        // Results arrive through the listener above, not as a return value of this call.
        adSdkNative.load();
    }

    @Override
    public void release() {
        // References are dropped before the base release, so afterwards isReady is false and
        // getNativeAdList returns null.
        adSdkNative = null;
        expressAds = null;
        super.release();
    }
}
