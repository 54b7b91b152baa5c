/*
 * Adapts an external unified native ad SDK to BaseAdAdapter. load2 checks the context and the SDK,
 * initialises it, creates a native manager and starts a load. The load callback either stores a
 * non-empty ad list or reports failure. The stored list drives readiness, the getUnifiedAdList
 * wrappers and release, and the bid and price calls read only its first ad.
 */
package com.torrotra.sdk;

import android.content.Context;

import com.torrotra.sdk.ad.unified.inner.HXUnifiedNativeAdData;
import com.torrotra.sdk.ad.unified.inner.HXUnifiedNativeAdapterListener;
import com.torrotra.sdk.model.HXErrorInfo;
import com.evvolin.ssp.open.AdError;
import com.evvolin.ssp.open.AdSize;
import com.evvolin.ssp.open.UBiXAdLossInfo;
import com.evvolin.ssp.open.manager.UBiXAdManager;
import com.evvolin.ssp.open.nativee.NativeAd;
import com.evvolin.ssp.open.nativee.UBiXNativeAdListener;
import com.evvolin.ssp.open.nativee.UBiXNativeManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UnifiedNativeAdapter extends BaseAdAdapter {
    private UBiXNativeManager nativeManager;
    /**
     * Non-empty whenever the load callback sets it; null before a load and after release.
     */
    private List<NativeAd> nativeAds;

    public UnifiedNativeAdapter(Context context, com.torrotra.sdk.AdParams2 adParams, HXUnifiedNativeAdapterListener adapterListener) {
        super(context, adParams, adapterListener);
    }

    @Override
    public boolean isReady() {
        if (nativeManager == null) {
            return false;
        }
        // Ready means a manager exists and at least one ad was delivered; the SDK is not asked
        // whether the ads are still valid.
        return nativeAds != null && !nativeAds.isEmpty();
    }

    @Override
    public void load2() {
        if (context == null) {
            notifyLoadFailed(new HXErrorInfo(SdkConstants.contextNullErrorCode, SdkConstants.contextNullErrorCode));
            return;
        }
        if (!UbixSdkManager.getInstance().isSdkAvailable()) {
            notifyLoadFailed(new HXErrorInfo(SdkConstants.sdkNotImportErrorCode, "sdk is not import"));
            return;
        }
        LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode103 + " loadUnifiedNativeAd spaceId:" + spaceId);
        UbixSdkManager.getInstance().initSdk(adId);
        nativeManager = UBiXAdManager.createNativeAd();
        new AdSize(-1, -2);
        // The listener is passed along with the request details, and the request itself starts
        // only at loadAd below.
        nativeManager.loadNativeAd(context, spaceId, new UBiXNativeAdListener() {
            @Override
            public void onAdLoadSucceed(List<NativeAd> nativeAdList) {
                // A null or empty list counts as a failure with adNullErrorCode, so nativeAds
                // never keeps an empty list from the SDK.
                if (nativeAdList == null || nativeAdList.isEmpty()) {
                    notifyLoadFailed(new HXErrorInfo(SdkConstants.adNullErrorCode, SdkConstants.adNullErrorCode));
                    return;
                }
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode103 + " onAdLoadSucceed");
                nativeAds = nativeAdList;
                notifyAdLoadSucceed();
            }

            @Override
            public void onAdLoadFailed(AdError error) {
                String code = null;
                String message = null;
                if (error != null) {
                    code = "" + error.getErrorCode();
                    message = error.getErrorMessage();
                }
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode103 + " onAdLoadFailed code:" + code + ";message:" + message);
                notifyLoadFailed(new HXErrorInfo(code, message));
            }
        });
        if (nativeManager != null) {
            nativeManager.loadAd();
        }
    }

    @Override
    public void sendBidWin(Map<String, Object> winInfo) {
        if (status == SdkConstants.stateIdle) {
            return;
        }
        if (nativeManager == null) {
            return;
        }
        try {
            if (nativeAds == null || nativeAds.isEmpty()) {
                return;
            }
            NativeAd firstAd = nativeAds.get(0);
            if (firstAd == null) {
                return;
            }
            // The win notice reports the first ad's own price; the winInfo map is not read.
            firstAd.winNotice(firstAd.getPrice());
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void sendBidLoss(Map<String, Object> lossInfo) {
        if (status == SdkConstants.stateIdle) {
            return;
        }
        if (nativeManager == null) {
            return;
        }
        try {
            if (lossInfo == null) {
                return;
            }
            UBiXAdLossInfo adLossInfo = new UBiXAdLossInfo();
            // Reasons map as 2 to "101", 1 to "104" and any other integer to "106"; without the
            // key the field keeps its UBiXAdLossInfo default, and a non-Integer value fails the
            // cast and is caught below, so nothing is sent.
            if (lossInfo.containsKey("lossReason")) {
                int lossReason = (int) lossInfo.get("lossReason");
                switch (lossReason) {
                    case 2:
                        adLossInfo.lossReason = "101";
                        break;
                    case 1:
                        adLossInfo.lossReason = "104";
                        break;
                    default:
                        adLossInfo.lossReason = "106";
                        break;
                }
            }
            if (lossInfo.containsKey("winPrice")) {
                int wp = (int) lossInfo.get("winPrice");
                adLossInfo.winPrice = wp;
            }
            // The winner is always reported as "other"; when no ads are stored, the built info is
            // dropped and nothing is sent.
            adLossInfo.winPlatform = "other";
            if (nativeAds == null || nativeAds.isEmpty()) {
                return;
            }
            NativeAd firstAd = nativeAds.get(0);
            if (firstAd == null) {
                return;
            }
            firstAd.lossNotice(adLossInfo);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public int getEcpm() {
        try {
            if (nativeManager == null || status == SdkConstants.stateIdle) {
                return defaultEcpm;
            }
            // With a manager but no ads this returns 0, not defaultEcpm; otherwise the first ad's
            // price, cast to int, goes through adjustPrice.
            if (nativeAds == null || nativeAds.isEmpty()) {
                return 0;
            }
            NativeAd firstAd = nativeAds.get(0);
            if (firstAd == null) {
                return 0;
            }
            return adjustPrice((int) firstAd.getPrice());
        } catch (Exception e) {
            return defaultEcpm;
        }
    }

    @Override
    public List<HXUnifiedNativeAdData> getUnifiedAdList() {
        // Returns null when no ads are held; otherwise a new list with one wrapper per ad, in SDK
        // order, each tied to this adapter and its context.
        if (nativeAds == null || nativeAds.isEmpty()) {
            return null;
        }
        List<HXUnifiedNativeAdData> tmp = new ArrayList<>();
        for (NativeAd unifiedAd : nativeAds) {
            tmp.add(new UbixNativeAdWrapper(UnifiedNativeAdapter.this.context, UnifiedNativeAdapter.this, unifiedAd));
        }
        return tmp;
    }

    @Override
    public void release() {
        // Each ad is destroyed, then the list is emptied and both references dropped before the
        // base class releases.
        try {
            if(nativeAds != null && nativeAds.size()>0){
                for (NativeAd nativeAd:nativeAds) {
                    nativeAd.destroy();
                }
            }
            if (nativeAds != null) {
                nativeAds.clear();
            }
            this.nativeAds = null;
            nativeManager = null;
            super.release();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
