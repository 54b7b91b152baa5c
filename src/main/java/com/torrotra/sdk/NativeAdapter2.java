/*
 * Wraps a recycler-style native ad from the meishu SDK. load2 builds a slot for one ad with the
 * configured space id, width and height. The loader's success callback stores the returned list
 * and reports success. getNativeAdList wraps each stored item in a RecyclerNativeAdData tied to
 * this adapter. Pricing and both bid notices use only the first item of the list. release destroys
 * the loader before the base class releases its own state.
 */
package com.torrotra.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.torrotra.sdk.ad.nativead.inner.HXNativeAdData;
import com.torrotra.sdk.ad.nativead.inner.HXNativeAdapterListener;
import com.torrotra.sdk.model.HXErrorInfo;
import com.meishu.sdk.core.ad.MsAdSlot;
import com.meishu.sdk.core.ad.recycler.RecyclerAdData;
import com.meishu.sdk.core.ad.recycler.RecyclerAdLoadListener;
import com.meishu.sdk.core.ad.recycler.RecyclerMixAdEventLoader;
import com.meishu.sdk.core.utils.AdError;
import com.meishu.sdk.core.utils.ResultBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NativeAdapter2 extends BaseAdAdapter {
    /**
     * Assigned from onLoadedSuccess. Its first element decides the price and is what the bid
     * notices report.
     */
    private List<RecyclerAdData> adDataList;
    /**
     * Assigned in load2 once the context and SDK checks pass. The bid notices check it before
     * reading the list.
     */
    private RecyclerMixAdEventLoader adLoader;

    public NativeAdapter2(Context context, AdParams2 adParams2, HXNativeAdapterListener adapterListener) {
        super(context, adParams2, adapterListener);
    }

    @Override
    public boolean isReady() {
        // Ready only when the loader exists and at least one ad has loaded.
        return adLoader != null && adDataList != null && !adDataList.isEmpty();
    }

    @Override
    public void load2() {
        if (context == null) {
            notifyLoadFailed(new HXErrorInfo(SdkConstants.contextNullErrorCode, SdkConstants.contextNullErrorCode));
            return;
        }
        // Unlike the interstitial path, there is no Activity check; the loader is given the plain
        // Context.
        if (!MeishuSdkManager.getInstance().isSdkAvailable()) {
            notifyLoadFailed(new HXErrorInfo(SdkConstants.sdkNotImportErrorCode, "sdk is not import"));
        } else {
            LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode119 + " loadNativeAd spaceId:" + spaceId);
            MeishuSdkManager.getInstance().init(adId);
            //构建广告位信息
            MsAdSlot slot = new MsAdSlot.Builder()
                    .setPid(spaceId)//广告位id
                    .setFetchCount(1)//请求广告条数为1
                    .setWidth(width)
                    .setHeight(height)
                    .build();
            adLoader = new RecyclerMixAdEventLoader(context, slot, new RecyclerAdLoadListener() {
                @Override
                public void onLoadedSuccess(List<RecyclerAdData> list) {
                    LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode119 + " onLoadSuccess");
                    // The list is stored as given. An empty list still reports load success,
                    // although isReady then returns false.
                    adDataList = list;
                    notifyAdLoadSucceed();
                }

                @Override
                public void onLoadFail(AdError error) {
                    String code = null;
                    String message = null;

                    if (error != null) {
                        code = error.getCode() + "";
                        message = error.getMessage();
                    }
                    LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode119 + " onLoadFail code:" + code + ";message:" + message);
                    notifyLoadFailed(new HXErrorInfo(code, message));
                }
            });
            adLoader.loadAd();
        }
    }

    @Override
    public List<HXNativeAdData> getNativeAdList() {
        // Returns null rather than an empty list when nothing has loaded. Each call builds new
        // wrapper objects.
        if (adDataList == null) {
            return null;
        }
        List<HXNativeAdData> list = new ArrayList<>();
        for (RecyclerAdData recyclerAdData : adDataList) {
            list.add(new RecyclerNativeAdData(this, context, recyclerAdData));
        }
        return list;
    }

    @Override
    public void release() {
        try {
            if (adLoader != null) {
                adLoader.destroy();
            }
            adLoader = null;
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.release();
    }


    @Override
    public int getEcpm() {
        try {
            // No list, or idle status, gives defaultEcpm.
            if (adDataList == null || status == SdkConstants.stateIdle) {
                return defaultEcpm;
            }

            int price = 0;
            try {
                // Only the first ad is priced. An empty list makes get(0) throw, which is caught,
                // so adjustPrice(0) is returned. A null item, null data or empty eCPM returns 0
                // directly and skips adjustPrice. "8.4" rounds to 8.
                RecyclerAdData adData = adDataList.get(0);
                if (adData == null) {
                    return 0;
                }
                ResultBean resultBean = adData.getData();
                if (resultBean == null) {
                    return 0;
                }
                String e = resultBean.getEcpm();
                if (TextUtils.isEmpty(e)) {
                    return 0;
                }
                price = (int) Math.round(Double.parseDouble(e));

            } catch (Exception e) {
                e.printStackTrace();
            }
            return adjustPrice(price);
        } catch (Exception e) {
            return defaultEcpm;
        }
    }

    @Override
    public void sendBidWin(Map<String, Object> extras) {
        if (status == SdkConstants.stateIdle) {
            return;
        }
        try {
            // Only the loader is checked. If adDataList is null or empty, get(0) throws, the catch
            // prints it, and no notice is sent.
            if (adLoader == null || extras == null) {
                return;
            }
            RecyclerAdData adData = adDataList.get(0);
            if (adData == null) {
                return;
            }
            MeishuSdkManager.getInstance().sendWinNotice(extras, adData);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void sendBidLoss(Map<String, Object> extras) {
        if (status == SdkConstants.stateIdle) {
            return;
        }
        try {
            // Same guards and first-item rule as sendBidWin, but sends a loss notice.
            if (adLoader == null || extras == null) {
                return;
            }
            RecyclerAdData adData = adDataList.get(0);
            if (adData == null) {
                return;
            }
            MeishuSdkManager.getInstance().sendLossNotice(extras, adData);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
