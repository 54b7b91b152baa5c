/*
 * Loads native ads through RecyclerMixAdEventLoader and exposes them as HXNativeAdData items.
 * load2 creates the loader with a one-ad slot, and the success callback stores the returned list
 * in adDataList, which isReady, getEcpm, getNativeAdList and the bid notifications all read. Price
 * and bid results come from the first item in that list. Win and loss reports go through the
 * LingSdkManager singleton with the caller's customData.
 */
package com.torrotra.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.torrotra.sdk.ad.nativead.inner.HXNativeAdData;
import com.torrotra.sdk.ad.nativead.inner.HXNativeAdapterListener;
import com.torrotra.sdk.ling.core.ad.LhAdSlot;
import com.torrotra.sdk.ling.core.ad.recycler.RecyclerAdData;
import com.torrotra.sdk.ling.core.ad.recycler.RecyclerAdLoadListener;
import com.torrotra.sdk.ling.core.ad.recycler.RecyclerMixAdEventLoader;
import com.torrotra.sdk.ling.core.utils.AdError;
import com.torrotra.sdk.ling.core.utils.ResultBean;
import com.torrotra.sdk.model.HXErrorInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RecyclerNativeAdapter2 extends BaseAdAdapter {

    /**
     * Set in load2; its presence gates the bid notifications and readiness.
     */
    private RecyclerMixAdEventLoader eventLoader;
    /**
     * Assigned in the success callback to the list the SDK passes; stays null until then.
     */
    private List<RecyclerAdData> adDataList;

    public RecyclerNativeAdapter2(Context context, AdParams2 adParams, HXNativeAdapterListener adapterListener) {
        super(context, adParams, adapterListener);
    }


    @Override
    public void sendBidWin(Map<String, Object> customData) {
        if (status == SdkConstants.stateIdle) {
            return;
        }
        try {
            if (eventLoader != null) {
                if (customData != null) {
                    // Only the first loaded ad is reported; a null or empty adDataList throws here
                    // and is swallowed by the catch, so nothing is sent.
                    RecyclerAdData adData = adDataList.get(0);
                    if (adData == null) {
                        return;
                    }
                    LingSdkManager.getInstance().notifyWin(customData, adData);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    @Override
    public void sendBidLoss(Map<String, Object> customData) {
        if (status == SdkConstants.stateIdle) {
            return;
        }
        try {
            if (eventLoader != null) {
                if (customData != null) {
                    RecyclerAdData adData = adDataList.get(0);
                    if (adData == null) {
                        return;
                    }
                    // customData is passed on unchanged; the manager does any mapping.
                    LingSdkManager.getInstance().notifyLoss(customData, adData);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    @Override
    public void load2() {
        if (context == null) {
            notifyLoadFailed(new HXErrorInfo(SdkConstants.contextNullErrorCode, SdkConstants.contextNullErrorCode));
            return;
        }
        if (!LingSdkManager.getInstance().isSdkAvailable()) {
            notifyLoadFailed(new HXErrorInfo(SdkConstants.sdkNotImportErrorCode, "sdk is not import"));
            return;
        }
        LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode102 + " loadNativeAd spaceId:" + spaceId);
        LingSdkManager.getInstance().init(adId);
        // Fetch count 1 requests a single ad, sized to the adapter's width and height.
        LhAdSlot adSlot = new LhAdSlot.Builder().setPid(spaceId).setFetchCount(1).setWidth(width).setHeight(height).build();
        eventLoader = new RecyclerMixAdEventLoader(context, adSlot, new RecyclerAdLoadListener() {
            @Override
            public void onLoadedSuccess(List<RecyclerAdData> ads) {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode102 + " onLoadSuccess");
                adDataList = ads;
                notifyAdLoadSucceed();
            }

            @Override
            public void onLoadFail(AdError error) {
                String code = null;
                String msg = null;
                if (error != null) {
                    // The error code is turned into a String; with a null error both code and
                    // message stay null.
                    code = "" + error.getCode();
                    msg = error.getMessage();
                }
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode102 + " onLoadFail code:" + code + ";message:" + msg);
                notifyLoadFailed(new HXErrorInfo(code, msg));
            }
        });
        // loadAd runs after eventLoader is assigned, so the loader is in place when the callback
        // sets adDataList.
        eventLoader.loadAd();
    }

    @Override
    public boolean isReady() {
        // Ready only when the loader exists and at least one ad has loaded.
        return eventLoader != null && adDataList != null && !adDataList.isEmpty();
    }

    @Override
    public int getEcpm() {
        int ecpm = defaultEcpm;
        try {
            if (adDataList != null && status != SdkConstants.stateIdle) {
                // Once an ad list exists the default no longer applies, and the value starts at 0
                // instead.
                ecpm = 0;
                try {
                    RecyclerAdData adData = adDataList.get(0);
                    if (adData == null) {
                        // These early returns give 0 without going through adjustPrice.
                        return 0;
                    }
                    ResultBean bean = adData.getData();
                    if (bean == null) {
                        return 0;
                    }
                    String ecpmStr = bean.getEcpm();
                    if (TextUtils.isEmpty(ecpmStr)) {
                        return 0;
                    }
                    // The SDK gives the price as a decimal string, rounded to the nearest int;
                    // e.g. "12.6" becomes 13. A parse failure leaves ecpm at 0, which still goes
                    // through adjustPrice.
                    ecpm = (int) Math.round(Double.parseDouble(ecpmStr));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ecpm = adjustPrice(ecpm);
            }
        } catch (Exception e) {
            return defaultEcpm;
        }
        return ecpm;
    }

    @Override
    public List<HXNativeAdData> getNativeAdList() {
        // Returns null, not an empty list, before a successful load.
        if (adDataList == null) {
            return null;
        }
        List<HXNativeAdData> adDataList2 = new ArrayList<>();
        HXNativeAdData adData;
        for (RecyclerAdData adData3 : adDataList) {
            // Each wrapper keeps a reference to this adapter and the context; a new wrapper list
            // is built on every call.
            adData = new RecyclerNativeAdData2(RecyclerNativeAdapter2.this, context, adData3);
            adDataList2.add(adData);
        }
        return adDataList2;
    }

    @Override
    public void release() {
        try {
            if (eventLoader != null) {
                // The loader is destroyed and the field cleared before the base release runs.
                eventLoader.destroy();
            }
            eventLoader = null;
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.release();
    }
}
