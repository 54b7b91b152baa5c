/*
 * Adapts an external native express ad SDK to BaseAdAdapter, forwarding events both to the base
 * notify methods and to an optional interaction listener set by the caller. load2 creates the SDK
 * native object with an inline listener and starts the load. The success callback stores the
 * returned express ads, which getNativeAdList wraps and onAdRenderSuccess reads. Bid win, bid loss
 * and eCPM calls go to the SDK object once a load has run, and release drops the references.
 */
package com.torrotra.sdk;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.torrotra.sdk.ad.nativead.inner.HXNativeAdData;
import com.torrotra.sdk.ad.nativead.inner.HXNativeAdInteractionListener;
import com.torrotra.sdk.ad.nativead.inner.HXNativeAdapterListener;
import com.torrotra.sdk.ling.rma.AdSdkNative;
import com.torrotra.sdk.ling.rma.listener.OnAdSdkNativeListener;
import com.torrotra.sdk.ling.rma.manager.center.nati.AdNativeExpress;
import com.torrotra.sdk.ling.rma.manager.model.AdError;
import com.torrotra.sdk.model.HXErrorInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NativeExpressAdapter2 extends BaseAdAdapter {
    /**
     * Optional; a listener receives only the events that fire after it is set, and while it is
     * null the extra call is skipped.
     */
    private HXNativeAdInteractionListener interactionListener;
    private AdSdkNative sdkNativeAd;
    /**
     * The list handed over by the SDK on success; render callbacks use only its first element.
     */
    private List<AdNativeExpress> expressAds;

    public NativeExpressAdapter2(Context context, com.torrotra.sdk.AdParams2 adParams, HXNativeAdapterListener adapterListener) {
        super(context, adParams, adapterListener);
    }

    @Override
    public boolean isReady() {
        if (sdkNativeAd == null) {
            return false;
        }
        return sdkNativeAd.isAdReady();
    }

    @Override
    public void load2() {
        if (context == null) {
            notifyLoadFailed(new HXErrorInfo(SdkConstants.contextNullErrorCode, SdkConstants.contextNullErrorCode));
            return;
        }
        if (!SdkInitializer.getInstance().isSdkAvailable()) {
            LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode113 + " sdk is not import ");
            notifyLoadFailed(new HXErrorInfo(SdkConstants.sdkNotImportErrorCode, "sdk is not import"));
            return;
        }
        LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode113 + " loadNativeAd spaceId:" + spaceId);
        // Init takes no callback here, and the native object is created and loaded later in this
        // same call.
        SdkInitializer.getInstance().init(adId);
        // The context is cast to Activity, so this path needs an Activity context.
        sdkNativeAd = new AdSdkNative((Activity) this.context, spaceId, new OnAdSdkNativeListener() {
            @Override
            public void onAdFailed(AdError adError) {
                // A null AdError still reports a failure, with null code and message.
                String code = null;
                String message = null;
                if (adError != null) {
                    code = adError.code;
                    message = adError.msg;
                }
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode113 + " onLoadFail code:" + code + ";message:" + message);
                notifyLoadFailed(new HXErrorInfo(code, message));
            }

            @Override
            public void onAdSucceed(List<AdNativeExpress> nativeAds) {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode113 + " onLoadSuccess");
                // The list is stored as given, with no null or empty check, before success is
                // reported.
                expressAds = nativeAds;
                notifyAdLoadSucceed();
            }

            @Override
            public void onAdExposure() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode113 + " onAdExposure");
                notifyAdExposed();
                if (interactionListener != null) {
                    interactionListener.onAdExposed();
                }
            }

            @Override
            public void onAdClicked() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode113 + " onAdClicked");
                notifyAdClicked();
                if (interactionListener != null) {
                    interactionListener.onAdClicked();
                }
            }

            @Override
            public void onAdClose() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode113 + " onAdClose");
                notifyAdClosed();
                if (interactionListener != null) {
                    interactionListener.onAdClosed();
                }
            }

            @Override
            public void onAdRenderSuccess() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode113 + " onAdRenderSuccess");
                if (interactionListener != null && expressAds != null) {
                    // Only the first express ad's view, width and height reach the listener.
                    AdNativeExpress adNativeExpress = expressAds.get(0);
                    if (adNativeExpress != null) {
                        interactionListener.onRenderSuccess(adNativeExpress.getExpressADView(), adNativeExpress.getExpressViewWidth(), adNativeExpress.getExpressViewHeight());
                    }
                }
            }

            @Override
            public void onAdRenderFailed() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode113 + " onAdRenderFailed");
                if (interactionListener != null) {
                    // A render failure reaches only the interaction listener, not the base notify
                    // methods, and carries initErrorCode as its code.
                    interactionListener.onRenderFail(new HXErrorInfo(String.valueOf(SdkConstants.initErrorCode), "ad render fail"));
                }
            }
        });
        sdkNativeAd.load();
    }

    @Override
    public void sendBidWin(Map<String, Object> winInfo) {
        // Nothing is sent while status is idle, before a load, or for a null map; the map's
        // entries are never read.
        if (status == SdkConstants.stateIdle) {
            return;
        }
        try {
            if (sdkNativeAd == null) {
                return;
            }
            if (winInfo == null) {
                return;
            }
            sdkNativeAd.notifyBidWin();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void sendBidLoss(Map<String, Object> lossInfo) {
        if (status == SdkConstants.stateIdle) {
            return;
        }
        try {
            if (sdkNativeAd == null) {
                return;
            }
            if (lossInfo == null) {
                return;
            }
            // Only a winPrice entry sends the loss notice: a map holding winPrice 250 calls
            // notifyBidFailed(250), while a value that is not an Integer fails the cast and is
            // caught below.
            if (lossInfo.containsKey("winPrice")) {
                int wp = (int) lossInfo.get("winPrice");
                sdkNativeAd.notifyBidFailed(wp);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public int getEcpm() {
        try {
            if (sdkNativeAd == null || status == SdkConstants.stateIdle) {
                return defaultEcpm;
            }
            // The SDK gives eCPM as text: "120" yields adjustPrice(120), while an empty string, or
            // text such as "12.5" that Integer.parseInt rejects, yields defaultEcpm.
            String price = sdkNativeAd.getECPM();
            if (TextUtils.isEmpty(price)) {
                return defaultEcpm;
            }
            int ptp = Integer.parseInt(price);
            return adjustPrice(ptp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultEcpm;
    }

    public void setInteractionListener(HXNativeAdInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    @Override
    public List<HXNativeAdData> getNativeAdList() {
        // Returns null until a load succeeds and after release. In between, each call builds a new
        // list with one wrapper per express ad, in SDK order.
        if (expressAds == null) {
            return null;
        }
        List<HXNativeAdData> tmp = new ArrayList<>();
        for (AdNativeExpress expressAd : expressAds) {
            tmp.add(new NativeExpressAdData(NativeExpressAdapter2.this, expressAd));
        }
        return tmp;
    }

    @Override
    public void release() {
        // Only the references are dropped. The SDK object is not destroyed here.
        this.sdkNativeAd = null;
        expressAds = null;
        super.release();
    }
}
