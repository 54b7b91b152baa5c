/*
 * Loads a native ad through the Fission SDK and exposes it as unified native ad data. load2 checks
 * context and SDK presence, then initializes the SDK with adId and token. Only inside the init
 * success callback is a native request built and sent. A non-empty result is kept whole in
 * fissionNatives, while its first element backs getEcpm and the bid notices. getUnifiedAdList
 * wraps each loaded item in FissionNativeAdData2, and release destroys the items and clears the
 * list.
 */
package com.torrotra.sdk;

import android.content.Context;

import com.torrotra.sdk.ad.unified.inner.HXUnifiedNativeAdData;
import com.torrotra.sdk.ad.unified.inner.HXUnifiedNativeAdapterListener;
import com.torrotra.sdk.model.HXErrorInfo;
import com.zm.fissionsdk.api.FissionSdk;
import com.zm.fissionsdk.api.FissionSlot;
import com.zm.fissionsdk.api.interfaces.IFissionLoadManager;
import com.zm.fissionsdk.api.interfaces.IFissionNative;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FissionNativeAdAdapter extends BaseAdAdapter {

    /**
     * This is the first loaded item. Pricing and bid notices use only this one, even when the list
     * holds more.
     */
    private IFissionNative fissionNative;
    private List<IFissionNative> fissionNatives;

    public FissionNativeAdAdapter(Context context, AdParams2 adParams,
                                  HXUnifiedNativeAdapterListener adapterListener) {
        super(context, adParams, adapterListener);
    }

    @Override
    public int getEcpm() {
        try {
            if (fissionNative == null || status == SdkConstants.stateIdle) {
                return defaultEcpm;
            }
            return adjustPrice(fissionNative.getECpm());
        } catch (Exception e) {
            return defaultEcpm;
        }
    }

    @Override
    public boolean isReady() {
        // Readiness depends only on a non-empty list; no per-item check is made. Because release
        // clears the list, this turns false afterwards.
        if (fissionNatives == null || fissionNatives.isEmpty()) return false;
        return true;
    }

    @Override
    public void load2() {
        if (context == null) {
            final String errorMessage = SdkConstants.contextNullErrorCode;
            notifyLoadFailed(new HXErrorInfo(errorMessage, errorMessage));
            return;
        }

        if (!FissionInitializer.getInstance().isSdkAvailable()) {
            final String errorMessage = SdkConstants.sdkNotImportErrorCode;
            notifyLoadFailed(new HXErrorInfo(errorMessage, "sdk is not import"));
            return;
        }

        LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode105 +
                " loadNativeAd spaceId:" + spaceId);
        FissionInitializer sdkInitializer = FissionInitializer.getInstance();
        // Loading is chained after initialization, so an init failure is reported as a load
        // failure with the SDK's code and message, and no request is made.
        sdkInitializer.init(adId, token, new InitCallback() {
            @Override
            public void onInitFailed(int code, String message) {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode105 +
                        " onInitFail code:" + code + ";message:" + message);
                notifyLoadFailed(new HXErrorInfo(String.valueOf(code), message));
            }

            @Override
            public void onInitSuccess() {
                FissionSlot.Builder builder = new FissionSlot.Builder()
                        .setContext(context)
                        .setRequestId("")
                        .setSlotType(1)
                        .setSlotId(spaceId)
                        .setCount(1);
                FissionSdk.getLoadManager().loadNative(builder.build(), new IFissionLoadManager.NativeLoadListener() {
                    @Override
                    public void onLoad(List<IFissionNative> list) {
                        // A null or empty list is reported with adNullErrorCode, so a success
                        // notification always comes with at least one item stored.
                        if (list != null && !list.isEmpty()) {
                            LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode105 +
                                    " onAdLoadSucceed");
                            fissionNatives = list;
                            fissionNative = list.get(0);
                            notifyAdLoadSucceed();
                        } else {
                            final String errorMessage = SdkConstants.adNullErrorCode;
                            notifyLoadFailed(new HXErrorInfo(errorMessage, errorMessage));
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode105 +
                                " onAdLoadFailed code:" + code + ";message:" + message);
                        notifyLoadFailed(new HXErrorInfo(String.valueOf(code), message));
                    }
                });
            }
        });

    }

    @Override
    public void sendBidWin(Map<String, Object> params) {
        if (status == SdkConstants.stateIdle) return;
        if (fissionNative == null) return;
        try {
            // The win notice carries the first item's own eCPM as text, not the adjusted price;
            // params is not read.
            fissionNative.onBidSuccess(String.valueOf(fissionNative.getECpm()));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void sendBidLoss(Map<String, Object> params) {
        if (status == SdkConstants.stateIdle) return;
        if (fissionNative == null) return;
        if (params == null) return;
        try {
            // Without a winPrice entry, the loss notice is still sent, with price "0"; winPrice
            // 250 sends "250". A non-Integer value throws inside the try, and nothing is sent.
            int ecpm = 0;
            if (params.containsKey("winPrice")) {
                ecpm = (int) params.get("winPrice");
            }

            fissionNative.onBidFail(String.valueOf(ecpm), "");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<HXUnifiedNativeAdData> getUnifiedAdList() {
        // This returns null rather than an empty list when nothing is loaded. Each item gets its
        // own wrapper that shares this adapter and its context.
        if (fissionNatives == null || fissionNatives.isEmpty()) return null;
        List<HXUnifiedNativeAdData> list = new ArrayList<>();
        for (IFissionNative item : fissionNatives) {
            list.add(new FissionNativeAdData2(context, this, item));
        }
        return list;
    }

    @Override
    public void release() {
        try {
            if (fissionNatives != null) {
                if (fissionNatives.size() > 0) {
                    // Each item is destroyed before the list is cleared. super.release sits
                    // outside the try, so it runs even when a destroy call throws.
                    for (IFissionNative item : fissionNatives) {
                        item.destroy();
                    }
                }
                fissionNatives.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.release();
    }

    /**
     * Hands the adapter's context field to code outside the class. A null adapter argument throws
     * NullPointerException.
     */
    public static Context getContext(FissionNativeAdAdapter fissionNativeAdAdapter){
        return fissionNativeAdAdapter.context;
    }
}
