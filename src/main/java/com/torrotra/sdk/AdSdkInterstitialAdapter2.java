/*
 * Adapts a third-party interstitial ad to the BaseAdAdapter contract. load2 checks the context,
 * SDK presence and that the context is an Activity, then initialises the SDK with adId. It then
 * builds an AdSdkInterstitial whose listener forwards click, close, exposure, failure and success
 * to the base class notify methods. Bid notices, eCPM and readiness are read from that same
 * object; attachContext shows it and release drops it.
 */
package com.torrotra.sdk;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.torrotra.sdk.ad.interstitial.inner.HXInterstitialAdapterListener;
import com.torrotra.sdk.model.HXErrorInfo;
import com.torrotra.sdk.rma.AdSdkInterstitial;
import com.torrotra.sdk.ling.rma.listener.OnAdSdkInterstitialListener;
import com.torrotra.sdk.ling.rma.manager.model.AdError;

import java.util.Map;

public class AdSdkInterstitialAdapter2 extends BaseAdAdapter {

    /**
     * Created only in load2; null before loading and after release, which the bid, eCPM and
     * readiness methods check for.
     */
    private AdSdkInterstitial sdkInterstitial;


    public AdSdkInterstitialAdapter2(Context context, AdParams2 adParams2, HXInterstitialAdapterListener adapterListener) {
        super(context, adParams2, adapterListener);
    }


    @Override
    public void load2() {
        // Each failed precondition reports through notifyLoadFailed and returns before any SDK
        // object is created.
        if (context == null) {
            notifyLoadFailed(new HXErrorInfo(SdkConstants.contextNullErrorCode, SdkConstants.contextNullErrorCode));
            return;
        }
        if (!SdkInitializer3.getInstance().isSdkAvailable()) {
            LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode116 + " sdk is not import ");
            notifyLoadFailed(new HXErrorInfo(SdkConstants.sdkNotImportErrorCode, "sdk is not import"));
            return;
        }
        if (!(context instanceof Activity)) {
            LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode116 + " context is not activity ");
            notifyLoadFailed(new HXErrorInfo(SdkConstants.activityErrorCode, "context is not activity"));
            return;
        }
        LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode116 + " loadInterstitialAd spaceId:" + spaceId);
        SdkInitializer3.getInstance().init(adId);
        sdkInterstitial = new AdSdkInterstitial((Activity) context, spaceId, new OnAdSdkInterstitialListener() {
            @Override
            public void onAdClicked() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode116 + " onAdClicked");
                notifyAdClicked();
            }

            @Override
            public void onAdClose() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode116 + " onAdClose");
                notifyAdClosed();
            }

            @Override
            public void onAdExposure() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode116 + " onAdExposure");
                notifyAdExposed();
            }

            // A null error still reports a load failure, with null code and message.
            @Override
            public void onAdFailed(AdError adError) {
                String code = null;
                String message = null;
                if (adError != null) {
                    code = adError.code;
                    message = adError.msg;
                }
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode116 + " onLoadFail code:" + code + ";message:" + message);
                notifyLoadFailed(new HXErrorInfo(code, message));
            }

            @Override
            public void onAdSucceed() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode116 + " onAdSucceed");
                notifyAdLoadSucceed();
            }
        });
        sdkInterstitial.load();
    }

    @Override
    public void sendBidWin(Map<String, Object> map) {
        // Skipped while status equals stateIdle; the same guard is used by sendBidLoss and
        // getEcpm.
        if (status == SdkConstants.stateIdle) {
            return;
        }
        try {
            if (this.sdkInterstitial == null || map == null) {
                return;
            }
            this.sdkInterstitial.notifyBidWin();

        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void sendBidLoss(Map<String, Object> map) {
        if (status == SdkConstants.stateIdle) {
            return;
        }
        try {
            if (this.sdkInterstitial == null || map == null) {
                return;
            }
            // The loss notice is sent only when winPrice is present. The cast needs an Integer;
            // any other value throws and is swallowed by the catch.
            if (map.containsKey("winPrice")) {
                int winECpm = (int) map.get("winPrice");
                this.sdkInterstitial.notifyBidFailed(winECpm);
            }

        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns defaultEcpm when nothing is loaded, or when the SDK gives an empty or non-numeric
     * value. Otherwise the SDK's string is parsed and passed through adjustPrice, so "120" becomes
     * adjustPrice(120).
     */
    @Override
    public int getEcpm() {
        try {
            if (this.sdkInterstitial == null || status == SdkConstants.stateIdle) {
                return defaultEcpm;
            }
            String tmp = this.sdkInterstitial.getECPM();
            if (TextUtils.isEmpty(tmp)) {
                return defaultEcpm;
            }
            return adjustPrice(Integer.parseInt(tmp));
        } catch (Exception ex) {
            return defaultEcpm;
        }
    }


    @Override
    public boolean isReady() {
        if (this.sdkInterstitial == null) {
            return false;
        }
        return this.sdkInterstitial.isAdReady();
    }

    /**
     * The context argument is not used; the Activity given at load time is the one shown on.
     * Exceptions from show, including calling it before any load, are reported as an exposure
     * failure with renderErrorCode.
     */
    @Override
    public void attachContext(Context context) {
        try {
            sdkInterstitial.show();
        } catch (Exception ex) {
            ex.printStackTrace();
            notifyExposeFailed(new HXErrorInfo(SdkConstants.renderErrorCode, ex.getMessage()));
        }
    }

    /**
     * Drops the SDK object before the base release, so isReady returns false afterwards.
     */
    @Override
    public void release() {
        sdkInterstitial = null;
        super.release();
    }
}
