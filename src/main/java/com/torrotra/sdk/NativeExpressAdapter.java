/*
 * Adapts a QYNativeExpress template ad to the BaseAdAdapter native contract. load2 initializes the
 * SDK, requires an Activity, creates the loader with a listener and requests ads at the configured
 * size. The listener stores the returned list, which getEcpm, isReady and getNativeAdList then
 * read. getNativeAdList wraps each loaded item together with this adapter. release destroys the
 * loader and every item before clearing both fields.
 */
package com.torrotra.sdk;

import android.app.Activity;
import android.content.Context;

import com.torrotra.sdk.ad.nativead.inner.HXNativeAdData;
import com.torrotra.sdk.ad.nativead.inner.HXNativeAdapterListener;
import com.torrotra.sdk.model.HXErrorInfo;
import com.qy.sdk.ads.QYError;
import com.qy.sdk.ads.nativ.QYNativeExpress;
import com.qy.sdk.ads.nativ.QYNativeExpressData;
import com.qy.sdk.ads.nativ.QYNativeExpressLoadListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NativeExpressAdapter extends BaseAdAdapter {

    private QYNativeExpress nativeExpress;
    private List<QYNativeExpressData> expressDataList;

    public NativeExpressAdapter(Context context, AdParams2 adParams2, HXNativeAdapterListener listener) {
        super(context, adParams2, listener);
    }

    @Override
    public void load2() {
        if (context == null) {
            notifyLoadFailed(new HXErrorInfo(SdkConstants.contextNullErrorCode, SdkConstants.contextNullErrorCode));
            return;
        }
        if (!QYSdkManager.getInstance().isSdkAvailable()) {
            notifyLoadFailed(new HXErrorInfo(SdkConstants.sdkNotImportErrorCode, "sdk is not import"));
            return;
        }
        LogUtil.debug(SdkConstants.logTag, SdkConstants.eventCode121 + " loadNativeAd spaceId:" + spaceId);
        // SDK init runs before the Activity check. A non-Activity context therefore still triggers
        // init, then fails the load with activityErrorCode.
        QYSdkManager.getInstance().init(adId);

        if (!(context instanceof Activity)) {
            notifyLoadFailed(new HXErrorInfo(SdkConstants.activityErrorCode, "context is not activity"));
            return;
        }
        nativeExpress = new QYNativeExpress((Activity) context, spaceId, new QYNativeExpressLoadListener() {
            @Override
            public void onFailed(QYError error) {
                String errorCode = null;
                String errorMessage = null;
                if (error != null) {
                    errorCode = error.getErrorCode() + "";
                    errorMessage = error.getErrorMsg();
                }
                LogUtil.debug(SdkConstants.logTag, SdkConstants.eventCode121 + " onFailed code:" + errorCode + ";message:" + errorMessage);
                notifyLoadFailed(new HXErrorInfo(errorCode, errorMessage));
            }

            @Override
            public void onADLoaded(List<QYNativeExpressData> list) {
                // A null or empty list counts as a load failure with adNullErrorCode, so a
                // successful load always leaves at least one item in expressDataList.
                if (list == null || list.isEmpty()) {
                    notifyLoadFailed(new HXErrorInfo(SdkConstants.adNullErrorCode, SdkConstants.adNullErrorCode));
                    return;
                }
                LogUtil.debug(SdkConstants.logTag, SdkConstants.eventCode121 + " onAdLoadSucceed");
                expressDataList = list;
                notifyAdLoadSucceed();
            }
        });
        // Sizes are converted from dp to pixels only when positive. An unset or zero size is
        // passed to the loader as 0.
        int width = 0;
        if (this.width > 0) {
            width = ScreenUtils.dpToPx(context, this.width);
        }
        int height = 0;
        if (this.height > 0) {
            height = ScreenUtils.dpToPx(context, this.height);
        }
        nativeExpress.setExpressViewSize(width, height);
        nativeExpress.loadExpressAD();
    }

    @Override
    public int getEcpm() {
        try {
            if (nativeExpress == null || status == SdkConstants.stateIdle) {
                return defaultEcpm;
            }
            // Once loaded, an empty list or a null first item bids 0 rather than defaultEcpm. Only
            // the first ad's ECPM is priced, through adjustPrice.
            if (expressDataList == null || expressDataList.isEmpty()) {
                return 0;
            }
            QYNativeExpressData ad = expressDataList.get(0);
            if (ad == null) {
                return 0;
            }
            return adjustPrice(ad.getECPM());
        } catch (Exception e) {
            return defaultEcpm;
        }
    }

    @Override
    public boolean isReady() {
        if (nativeExpress == null) {
            return false;
        }
        // Ready means a loader exists and at least one ad came back. The ads' own validity is not
        // checked.
        if (expressDataList == null || expressDataList.isEmpty()) {
            return false;
        }
        return true;
    }

    @Override
    public void sendBidWin(Map<String, Object> winInfo) {
        String tag = SdkConstants.logTag;
    }

    @Override
    public void sendBidLoss(Map<String, Object> lossInfo) {
        String tag = SdkConstants.logTag;
    }

    @Override
    public List<HXNativeAdData> getNativeAdList() {
        // Returns null, not an empty list, when nothing is loaded. Each wrapper holds a reference
        // back to this adapter.
        if (expressDataList == null || expressDataList.isEmpty()) {
            return null;
        }
        List<HXNativeAdData> nativeAdDataList = new ArrayList<>();
        for (QYNativeExpressData adData : expressDataList) {
            nativeAdDataList.add(new QyNativeAdData(this, adData));
        }
        return nativeAdDataList;
    }

    @Override
    public void release() {
        try {
            if (nativeExpress != null) {
                nativeExpress.destroy();
            }
            // Each loaded ad is destroyed before the list is cleared and both fields are nulled.
            // Afterwards isReady returns false and getEcpm returns defaultEcpm.
            if (expressDataList != null && expressDataList.size() > 0) {
                for (QYNativeExpressData ad : expressDataList) {
                    ad.destroy();
                }
            }
            if (expressDataList != null) {
                expressDataList.clear();
            }
            expressDataList = null;
            nativeExpress = null;
            super.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
