/*
 * Adapts a third-party splash ad object to the shared BaseAdAdapter lifecycle. load2 checks the
 * context and whether the SDK is present, initializes the SDK with adId, builds the splash ad for
 * spaceId and starts the load. The SDK's success, exposure, click, close and failure callbacks
 * become the base class notify calls. showAd, isReady, the bid reports and getEcpm all depend on
 * the splashAd field that load2 sets, so until a load has started they do nothing or fall back to
 * defaults. release clears that field.
 */
package com.torrotra.sdk;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.torrotra.sdk.ad.splash.inner.HXSplashAdapterListener;
import com.torrotra.sdk.model.HXErrorInfo;
import com.torrotra.sdk.rma.AdSdkSplash;
import com.torrotra.sdk.ling.rma.listener.OnAdSdkSplashListener;
import com.torrotra.sdk.ling.rma.manager.model.AdError;

import java.util.Map;

public class AdSdkSplashAdapter extends BaseAdAdapter {
    /**
     * Created in load2 and null before that and after release; every other method checks it before
     * use.
     */
    private AdSdkSplash splashAd;

    public AdSdkSplashAdapter(Context context, AdParams2 adParams, HXSplashAdapterListener listener) {
        super(context, adParams, listener);
    }

    @Override
    public void load2() {
        if (context == null) {
            notifyLoadFailed(new HXErrorInfo(SdkConstants.contextNullErrorCode, SdkConstants.contextNullErrorCode));
            return;
        }
        // The splash object is built with an Activity, so any other kind of Context fails the load
        // here rather than at the cast below.
        if (!(context instanceof Activity)) {
            notifyLoadFailed(new HXErrorInfo(SdkConstants.activityErrorCode, "context is not activity"));
            return;
        }
        // When SdkInitializer3 reports the SDK unavailable, the load fails with
        // sdkNotImportErrorCode before the splash class is touched.
        if (!SdkInitializer3.getInstance().isSdkAvailable()) {
            LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode116 + " sdk is not import ");
            notifyLoadFailed(new HXErrorInfo(SdkConstants.sdkNotImportErrorCode, "sdk is not import"));
            return;
        }
        LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode116 + " loadSplashAd spaceId:" + spaceId);
        SdkInitializer3.getInstance().init(adId);
        splashAd = new AdSdkSplash((Activity) context, spaceId, null, new OnAdSdkSplashListener() {
            @Override
            public void onAdSucceed() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode116 + " onLoadSuccess");
                notifyAdLoadSucceed();
            }

            @Override
            public void onAdExposure() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode116 + " onAdExposure");
                notifyAdExposed();
            }

            @Override
            public void onAdClicked() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode116 + " onAdClicked");
                notifyAdClicked();
            }

            @Override
            public void onAdClose() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode116 + " onAdClosed");
                notifyAdClosed();
            }

            @Override
            public void onAdFailed(AdError adError) {
                // A null AdError still reports a load failure, with a null code and a null
                // message.
                String errorCode = null;
                String message = null;
                if (adError != null) {
                    errorCode = adError.code;
                    message = adError.msg;
                }
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode116 + " onLoadFail code:" + errorCode + ";message:" + message);
                notifyLoadFailed(new HXErrorInfo(errorCode, message));
            }
        });
        splashAd.load();
    }

    @Override
    public void showAd(ViewGroup container) {
        try {
            // Both checks report through notifyExposeFailed instead of throwing; any Throwable
            // from show is caught below and reported with renderErrorCode and the exception
            // message.
            if (container == null) {
                notifyExposeFailed(new HXErrorInfo(SdkConstants.containerErrorCode, "container is null"));
                return;
            }
            if (splashAd == null) {
                notifyExposeFailed(new HXErrorInfo(SdkConstants.adNullErrorCode, "ad is null"));
                return;
            }
            splashAd.show(container);
        } catch (Throwable e) {
            e.printStackTrace();
            notifyExposeFailed(new HXErrorInfo(SdkConstants.renderErrorCode, e.getMessage()));
        }
    }

    @Override
    public boolean isReady() {
        if (splashAd == null) {
            return false;
        }
        return splashAd.isAdReady();
    }

    @Override
    public void sendBidWin(Map<String, Object> extraObjMap) {
        // Bid results are ignored while the adapter is still in the idle state.
        if (status == SdkConstants.stateIdle) {
            return;
        }
        try {
            if (splashAd == null) {
                return;
            }
            // The map is not read for a win, yet a null map still skips the notification.
            if (extraObjMap == null) {
                return;
            }
            splashAd.notifyBidWin();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void sendBidLoss(Map<String, Object> extraObjMap) {
        if (status == SdkConstants.stateIdle) {
            return;
        }
        try {
            if (splashAd == null) {
                return;
            }
            if (extraObjMap == null) {
                return;
            }
            // A missing winPrice key sends nothing. A winPrice that is not an Integer throws
            // ClassCastException, which the catch below swallows, so no loss is reported.
            if (extraObjMap.containsKey("winPrice")) {
                int price = (Integer) extraObjMap.get("winPrice");
                splashAd.notifyBidFailed(price);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getEcpm() {
        try {
            // The price falls back to defaultEcpm when there is no ad, when the adapter is idle,
            // or when the SDK price is empty or unparsable. For example, "150" gives
            // adjustPrice(150), while "12.5" throws NumberFormatException and yields defaultEcpm.
            if (splashAd == null || status == SdkConstants.stateIdle) {
                return defaultEcpm;
            }
            String ecpm = splashAd.getECPM();
            if (TextUtils.isEmpty(ecpm)) {
                return defaultEcpm;
            }
            return adjustPrice(Integer.parseInt(ecpm));
        } catch (Exception e) {
            return defaultEcpm;
        }
    }

    @Override
    public void release() {
        // Dropping the reference makes isReady false and turns later show and bid calls into
        // no-ops, before the base class releases its own state.
        splashAd = null;
        super.release();
    }
}
