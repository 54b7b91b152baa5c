/*
 * Adapts the Fission SDK native ad to BaseAdAdapter. load2 checks context and SDK presence,
 * initialises FissionInitializer with the ad id and token, then requests one native ad for
 * spaceId. A non-empty result is kept as fissionNatives, with its first element in fissionNative.
 * The list drives isReady, getNativeAdList and release, while the first element alone supplies the
 * eCPM and receives bid win and loss reports.
 */
package com.torrotra.sdk;

import android.content.Context;

import com.torrotra.sdk.ad.nativead.inner.HXNativeAdData;
import com.torrotra.sdk.ad.nativead.inner.HXNativeAdapterListener;
import com.torrotra.sdk.model.HXErrorInfo;
import com.zm.fissionsdk.api.FissionSdk;
import com.zm.fissionsdk.api.FissionSlot;
import com.zm.fissionsdk.api.interfaces.IFissionLoadManager;
import com.zm.fissionsdk.api.interfaces.IFissionNative;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FissionNativeAdapter extends BaseAdAdapter {

    /**
     * Non-null and non-empty only after a successful onLoad; isReady is exactly that test.
     */
    private List<IFissionNative> fissionNatives;
    private IFissionNative fissionNative;

    public FissionNativeAdapter(Context context, AdParams2 adParams,
                                HXNativeAdapterListener adListener) {
        super(context, adParams, adListener);
    }

    @Override
    public int getEcpm() {
        try {
            if (fissionNative == null || status == SdkConstants.stateIdle) {
                return defaultEcpm;
            }

            // With no first ad, or with an idle status, the default price is returned. Any
            // exception while reading the price also falls back to defaultEcpm.
            return adjustPrice(fissionNative.getECpm());
        } catch (Exception e) {
            return defaultEcpm;
        }
    }

    @Override
    public void sendBidWin(Map<String, Object> map) {
        if (status == SdkConstants.stateIdle) {
            return;
        }

        if (fissionNative == null) {
            return;
        }

        try {
            // The win is reported with the ad's own eCPM as a string, and the map argument is
            // ignored. Errors from the SDK are printed and swallowed.
            fissionNative.onBidSuccess(String.valueOf(fissionNative.getECpm()));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void sendBidLoss(Map<String, Object> map) {
        if (status == SdkConstants.stateIdle) {
            return;
        }

        if (fissionNative == null) {
            return;
        }

        if (map == null) {
            return;
        }

        try {
            // winPrice defaults to 0 when the key is absent. A map of winPrice 150 reports "150",
            // and an empty map reports "0". A value that is not an Integer throws on the cast and
            // is swallowed by the catch.
            int winPrice = 0;
            if (map.containsKey("winPrice")) {
                winPrice = (int) map.get("winPrice");
            }
            fissionNative.onBidFail(String.valueOf(winPrice), "");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<HXNativeAdData> getNativeAdList() {
        if (fissionNatives == null || fissionNatives.isEmpty()) {
            return null;
        }

        List<HXNativeAdData> dataList = new ArrayList<>();
        for (IFissionNative nativeAd : fissionNatives) {
            // Creates one FissionNativeAdData per loaded ad, all sharing this adapter.
            dataList.add(new FissionNativeAdData(context, this, nativeAd));
        }

        return dataList;
    }

    @Override
    public boolean isReady() {
        return fissionNatives != null && !fissionNatives.isEmpty();
    }

    @Override
    public void load2() {
        if (context == null) {
            notifyLoadFailed(new HXErrorInfo(SdkConstants.contextNullErrorCode, SdkConstants.contextNullErrorCode));
            return;
        }

        if (!FissionInitializer.getInstance().isSdkAvailable()) {
            notifyLoadFailed(new HXErrorInfo(SdkConstants.sdkNotImportErrorCode, "sdk is not import"));
            return;
        }

        LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode105 + " loadNativeAd spaceId:" + spaceId);
        FissionInitializer.getInstance().init(adId, token, new InitCallback() {
            @Override
            public void onInitSuccess() {
                // The slot is built only after init succeeds. It asks for a count of 1 for
                // spaceId, with slot type 1 and an empty request id.
                FissionSlot.Builder builder = new FissionSlot.Builder()
                        .setContext(context)
                        .setRequestId("")
                        .setSlotType(1)
                        .setSlotId(spaceId)
                        .setCount(1);

                FissionSdk.getLoadManager().loadNative(builder.build(), new IFissionLoadManager.NativeLoadListener() {
                    @Override
                    public void onLoad(List<IFissionNative> list) {
                        // A null or empty list is treated as a load failure with adNullErrorCode,
                        // so fissionNatives is never set to an empty list here.
                        if (list == null || list.isEmpty()) {
                            notifyLoadFailed(new HXErrorInfo(SdkConstants.adNullErrorCode, SdkConstants.adNullErrorCode));
                        } else {
                            LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode105 + " onAdLoadSucceed");
                            fissionNatives = list;
                            fissionNative = fissionNatives.get(0);
                            notifyAdLoadSucceed();
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode105 + " onAdLoadFailed code:" + code + ";message:" + message);
                        notifyLoadFailed(new HXErrorInfo(String.valueOf(code), message));
                    }
                });
            }

            @Override
            public void onInitFailed(int code, String message) {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode105 + " onInitFail code:" + code + ";message:" + message);
                // Init failures keep the SDK's own code and message.
                notifyLoadFailed(new HXErrorInfo(String.valueOf(code), message));
            }
        });
    }

    @Override
    public void release() {
        try {
            // Every loaded ad is destroyed before the list is cleared. super.release sits outside
            // the try, so it runs even when destroy or clear throws, including when no ad was
            // loaded and the list is null.
            if (fissionNatives != null && fissionNatives.size() > 0) {
                for (IFissionNative nativeAd : fissionNatives) {
                    nativeAd.destroy();
                }
            }

            fissionNatives.clear();

        } catch (Exception e) {
            e.printStackTrace();
        }
        super.release();
    }
}
