/*
 * Loads one self-rendered, muted PTG native express ad for the configured space id and exposes it
 * through the BaseAdAdapter contract. load2 checks the context and that the PTG SDK is present,
 * then on a background executor initializes the SDK and requests the ad. A successful load stores
 * the ad in expressAd and notifies the base adapter; that stored ad then drives readiness, eCPM,
 * the unified ad list, bid notifications and release.
 */
package com.torrotra.sdk;

import android.content.Context;

import com.torrotra.sdk.ad.unified.inner.HXUnifiedNativeAdData;
import com.torrotra.sdk.ad.unified.inner.HXUnifiedNativeAdapterListener;
import com.torrotra.sdk.model.HXErrorInfo;
import com.ptg.adsdk.lib.PtgAdSdk;
import com.ptg.adsdk.lib.interf.PtgNativeExpressAd;
import com.ptg.adsdk.lib.model.AdError;
import com.ptg.adsdk.lib.model.AdSlot;
import com.ptg.adsdk.lib.provider.PtgAdNative;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PtgNativeAdapter extends BaseAdAdapter {
    private PtgNativeExpressAd expressAd;

    public PtgNativeAdapter(Context context, AdParams2 params, HXUnifiedNativeAdapterListener listener) {
        super(context, params, listener);
    }

    @Override
    public void load2() {
        // Both early failures are reported on the calling thread, before any work is queued.
        if (context == null) {
            notifyLoadFailed(new HXErrorInfo(SdkConstants.contextNullErrorCode, SdkConstants.contextNullErrorCode));
            return;
        }
        if (!PtgSdkManager.getInstance().isSdkAvailable()) {
            notifyLoadFailed(new HXErrorInfo(SdkConstants.sdkNotImportErrorCode, "sdk is not import"));
            return;
        }
        ExecutorUtils.execute(new Runnable() {
            @Override
            public void run() {
                // Init and request run in order on the same worker, so the ad is requested only
                // after init has been called with adId and token.
                PtgSdkManager.getInstance().init(adId, token);
                loadNativeAd();
            }
        });
    }

    private void loadNativeAd() {
        LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode104 +" loadUnifiedNativeAd spaceId:" + spaceId);
        AdSlot adSlot = new AdSlot.Builder()
                .setPtgSlotId(spaceId)
                .setSelfRender(true)
                .setPlayMuted(true)
                .build();
        PtgAdSdk.get().loadNativeExpressAd(context, adSlot, new PtgAdNative.NativeExpressAdListener() {

            public void onError(AdError adError) {
                String code = null;
                String msg = null;
                if (null != adError) {
                    // The numeric code is turned into a string for HXErrorInfo; a null adError
                    // reports null code and message.
                    code = "" + adError.getErrorCode();
                    msg = adError.getMessage();
                }
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode104 + " onError code:" + code + ";message:" + msg);
                notifyLoadFailed(new HXErrorInfo(code, msg));
            }

            public void onNativeExpressAdLoad(PtgNativeExpressAd ad) {
                expressAd = ad;
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode104 + " onNativeExpressAdLoad");
                // A null ad returns here without notifying the base adapter either way.
                if (expressAd == null) {
                    return;
                }
                notifyAdLoadSucceed();
            }
        });
    }

    @Override
    public int getEcpm() {
        int price = 0;
        // While no ad is loaded or the state is idle, defaultEcpm is returned; otherwise the ad's
        // eCPM is cast to int, left at 0 if reading it throws, and passed through adjustPrice.
        if (expressAd != null && status != SdkConstants.stateIdle) {
            try {
                price = (int) expressAd.getEcpm();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return adjustPrice(price);
        }
        return defaultEcpm;
    }


    @Override
    public boolean isReady() {
        return expressAd != null;
    }

    @Override
    public List<HXUnifiedNativeAdData> getUnifiedAdList() {
        if (expressAd == null) {
            return null;
        }
        List<HXUnifiedNativeAdData> list = new ArrayList<>();
        // The list holds exactly one wrapper that shares this adapter's ad object, so destroying
        // the wrapper destroys the same ad.
        list.add(new PtgUnifiedNativeAdData(context, this, expressAd));
        return list;
    }

    @Override
    public void sendBidWin(Map<String, Object> params) {
        // Nothing is sent while idle, before an ad is loaded, or without params.
        if (status == SdkConstants.stateIdle) {
            return;
        }
        if (expressAd == null||params == null) {
            return;
        }
        PtgSdkManager.getInstance().notifyBidWin(expressAd, params);
    }

    @Override
    public void sendBidLoss(Map<String, Object> paramsMap) {
        if (status == SdkConstants.stateIdle) {
            return;
        }
        // Unlike sendBidWin, this forwards even when expressAd or paramsMap is null; only the idle
        // state stops it.
        PtgSdkManager.getInstance().notifyBidLoss(expressAd, paramsMap);
    }



    @Override
    public void release() {
        // A failure while destroying the ad is printed so super.release still runs.
        try {
            if (expressAd != null) {
                expressAd.destroy();
            }
            expressAd = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.release();
    }
}
