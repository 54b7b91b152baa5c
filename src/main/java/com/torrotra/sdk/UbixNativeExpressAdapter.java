/*
 * Loads UBiX template feed ads, keeps the returned list, and hands each entry out wrapped as
 * native-ad data. load2 checks the context and SDK availability, initialises the SDK, creates an
 * express manager and starts the load. The success callback stores the list before signalling
 * success, so isReady, getEcpm and getNativeAdList see it. Bidding uses only the first ad: its
 * price feeds getEcpm and the win notice, and loss notices are built from the supplied map.
 * release destroys every ad and drops both references.
 */
package com.torrotra.sdk;

import android.content.Context;

import com.torrotra.sdk.ad.nativead.inner.HXNativeAdData;
import com.torrotra.sdk.ad.nativead.inner.HXNativeAdapterListener;
import com.torrotra.sdk.model.HXErrorInfo;
import com.evvolin.ssp.open.AdError;
import com.evvolin.ssp.open.AdSize;
import com.evvolin.ssp.open.UBiXAdLossInfo;
import com.evvolin.ssp.open.manager.UBiXAdManager;
import com.evvolin.ssp.open.nativee.express.NativeExpressAd;
import com.evvolin.ssp.open.nativee.express.UBiXNativeExpressAdListener;
import com.evvolin.ssp.open.nativee.express.UBiXNativeExpressManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Ubix 模板信息流
 */
public class UbixNativeExpressAdapter extends BaseAdAdapter {

    /**
     * Non-null once load2 has begun the request; used as the loaded guard by bidding, eCPM and
     * readiness.
     */
    private UBiXNativeExpressManager expressManager;
    /**
     * Set only by the success callback with a non-empty list; cleared and nulled by release.
     */
    private List<NativeExpressAd> nativeAds;

    public UbixNativeExpressAdapter(Context context, AdParams2 adParams, HXNativeAdapterListener listener) {
        super(context, adParams, listener);
    }

    @Override
    public void sendBidWin(Map<String, Object> price) {
        // No notices are sent while idle or before a manager exists.
        if (status == SdkConstants.stateIdle) {
            return;
        }
        if (expressManager == null) {
            return;
        }
        try {
            if (this.nativeAds == null || this.nativeAds.isEmpty()) {
                return;
            }
            NativeExpressAd nativeExpressAd = this.nativeAds.get(0);
            if (nativeExpressAd == null) {
                return;
            }
            // The win notice reports the first ad's own price.
            nativeExpressAd.winNotice(nativeExpressAd.getPrice());
        }catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getEcpm() {
        try {
            if (expressManager == null || status == SdkConstants.stateIdle) {
                return defaultEcpm;
            }
            if (this.nativeAds == null || this.nativeAds.isEmpty()) {
                // Idle status or no manager gives the default eCPM, but a manager with no ads yet
                // gives 0; for example, a load that was started but has not returned, with status
                // not idle, reports 0.
                return 0;
            }
            NativeExpressAd nativeExpressAd = this.nativeAds.get(0);
            if (nativeExpressAd == null) {
                return 0;
            }
            // The first ad's price is cast to int before adjustPrice.
            return adjustPrice(((int)nativeExpressAd.getPrice()));
        }catch (Exception e) {
            return defaultEcpm;
        }
    }

    @Override
    public List<HXNativeAdData> getNativeAdList() {
        if (this.nativeAds == null || this.nativeAds.isEmpty()) {
            return null;
        }
        List<HXNativeAdData> list = new ArrayList<>();
        // 包装成统一数据返回
        for (NativeExpressAd item : this.nativeAds) {
            // Each entry is wrapped together with this adapter; a new list and new wrappers are
            // built on every call.
            list.add(new ExpressNativeAdWrapper(this, item));
        }
        return list;
    }

    @Override
    public boolean isReady() {
        if (expressManager == null) {
            return false;
        }
        if (this.nativeAds == null || this.nativeAds.isEmpty()) {
            return false;
        }
        return true;
    }

    @Override
    public void load2() {
        if (context == null) {
            notifyLoadFailed(new HXErrorInfo(SdkConstants.contextNullErrorCode, SdkConstants.contextNullErrorCode));
            return;
        }
        // 检测sdk导入
        if (!UbixSdkManager.getInstance().isSdkAvailable()) {
            notifyLoadFailed(new HXErrorInfo(SdkConstants.sdkNotImportErrorCode, "sdk is not import"));
            return;
        }
        LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode103 + " loadNativeAd spaceId:" + spaceId);
        // 初始化
        UbixSdkManager.getInstance().initSdk(adId);
        expressManager = UBiXAdManager.createNativeExpressAd();
        AdSize adSize = new AdSize(-1, -2);
        expressManager.loadNativeExpressAd(context, spaceId, adSize, new UBiXNativeExpressAdListener() {
            @Override
            public void onAdLoadSucceed(List<NativeExpressAd> list) {
                // A success callback with no ads is treated as a load failure with the null-ad
                // error code.
                if (list == null || list.isEmpty()) {
                    notifyLoadFailed(new HXErrorInfo(SdkConstants.adNullErrorCode, SdkConstants.adNullErrorCode));
                    return;
                }
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode103 + " onAdLoadSucceed");
                nativeAds = list;
                notifyAdLoadSucceed();
            }

            @Override
            public void onAdLoadFailed(AdError adError) {
                String code = null;
                String message = null;
                if (adError != null) {
                    code = adError.getErrorCode() + "";
                    message = adError.getErrorMessage();
                }
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode103 + " onAdLoadFailed code:" + code + ";message:" + message);
                notifyLoadFailed(new HXErrorInfo(code, message));
            }
        });
        if (expressManager != null) {
            // loadAd sends the request set up by loadNativeExpressAd with its listener.
            expressManager.loadAd();
        }
    }

    @Override
    public void sendBidLoss(Map<String, Object> price) {
        if (status == SdkConstants.stateIdle) {
            return;
        }
        if (expressManager == null) {
            return;
        }
        if (price == null) {
            return;
        }
        try {
            UBiXAdLossInfo lossInfo = new UBiXAdLossInfo();
            if (price.containsKey("lossReason")) {
                // A missing or non-integer value makes the cast throw; the catch below prints it
                // and no loss notice is sent.
                int lossReason = (int) price.get("lossReason");
                // 竞败原因映射为 Ubix 的原因码
                switch (lossReason) {
                    case 1:
                        lossInfo.lossReason = "104";
                        break;
                    case 2:
                        lossInfo.lossReason = "101";
                        break;
                    default:
                        lossInfo.lossReason = "106";
                }
            }
            if (price.containsKey("winPrice")) {
                // The winning price is cast the same way and stays unset when the key is absent.
                lossInfo.winPrice = (int) price.get("winPrice");
            }
            // The winning platform is always reported as "other".
            lossInfo.winPlatform = "other";
            if (this.nativeAds == null || this.nativeAds.isEmpty()) {
                return;
            }
            NativeExpressAd nativeExpressAd = this.nativeAds.get(0);
            if (nativeExpressAd == null) {
                return;
            }
            // Only the first ad receives the loss notice.
            nativeExpressAd.lossNotice(lossInfo);
        }catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void release() {
        try {
            // Every ad is destroyed, then the list is cleared and nulled so isReady returns false
            // afterwards.
            if (this.nativeAds != null && this.nativeAds.size() > 0) {
                for (NativeExpressAd nativeExpressAd : this.nativeAds) {
                    nativeExpressAd.destroy();
                }
            }
            if (this.nativeAds != null) {
                this.nativeAds.clear();
            }
            this.nativeAds = null;
            this.expressManager = null;
            super.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
