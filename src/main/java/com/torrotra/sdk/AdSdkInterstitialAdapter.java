/*
 * Adapts an AdSdkInterstitial interstitial to the BaseAdAdapter contract. load2 checks its
 * preconditions, initializes the SDK and builds the interstitial with a listener that forwards
 * exposure, click, close, failure and success to the base notify methods, then starts loading.
 * Once an ad exists, isReady and getEcpm query it, attachContext shows it, and sendBidWin or
 * sendBidLoss report the auction result to it. Before load2 has built the ad, the query and bid
 * methods return defaults or do nothing, and release drops the reference.
 */
package com.torrotra.sdk;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.torrotra.sdk.ad.interstitial.inner.HXInterstitialAdapterListener;
import com.torrotra.sdk.ling.rma.AdSdkInterstitial;
import com.torrotra.sdk.ling.rma.listener.OnAdSdkInterstitialListener;
import com.torrotra.sdk.ling.rma.manager.model.AdError;
import com.torrotra.sdk.model.HXErrorInfo;

import java.util.Map;

public class AdSdkInterstitialAdapter extends BaseAdAdapter {

    /**
     * Assigned only by load2 and cleared by release; other methods either null-check it or rely on
     * their catch block when it is absent.
     */
    private AdSdkInterstitial interstitialAd;

    public AdSdkInterstitialAdapter(Context context, AdParams2 adParams,
                                    HXInterstitialAdapterListener adapterListener) {
        super(context, adParams, adapterListener);
    }

    @Override
    public void attachContext(Context context) {
        try {
            // Shows the interstitial built by load2, so the context argument is not read. If load2
            // has not run, the null field throws, and the catch reports an expose failure with
            // renderErrorCode and the exception message.
            interstitialAd.show();
        } catch (Exception e) {
            e.printStackTrace();
            notifyExposeFailed(new HXErrorInfo(SdkConstants.renderErrorCode,
                    e.getMessage()));
        }
    }

    @Override
    public void sendBidWin(Map<String, Object> params) {
        // An idle status means no load has taken place, so nothing is notified. params is only
        // null-checked; its contents are not passed to the SDK.
        if (status == SdkConstants.stateIdle) return;
        try {
            if (interstitialAd == null) return;
            if (params == null) return;
            interstitialAd.notifyBidWin();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getEcpm() {
        try {
            if (interstitialAd == null || status == SdkConstants.stateIdle) {
                return defaultEcpm;
            }
            // The SDK reports eCPM as text: "150" becomes adjustPrice(150), an empty string
            // returns defaultEcpm, and "12.5" throws NumberFormatException, which the catch also
            // turns into defaultEcpm.
            String ecpm = interstitialAd.getECPM();
            if (TextUtils.isEmpty(ecpm)) return defaultEcpm;
            return adjustPrice(Integer.parseInt(ecpm));
        } catch (Exception e) {
            return defaultEcpm;
        }
    }

    @Override
    public boolean isReady() {
        if (interstitialAd == null) return false;
        return interstitialAd.isAdReady();
    }

    @Override
    public void load2() {
        if (context == null) {
            final String errorMessage = SdkConstants.contextNullErrorCode;
            notifyLoadFailed(new HXErrorInfo(errorMessage, errorMessage));
            return;
        }

        SdkInitializer sdkInitializer = SdkInitializer.getInstance();
        if (!sdkInitializer.isSdkAvailable()) {
            LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode113 + " sdk is not import ");
            final String errorMessage = SdkConstants.sdkNotImportErrorCode;
            notifyLoadFailed(new HXErrorInfo(errorMessage, "sdk is not import"));
            return;
        }

        // The interstitial constructor takes an Activity, so an application context is rejected
        // here with activityErrorCode before anything is created.
        if (!(context instanceof Activity)) {
            LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode113 + " context is not activity ");
            final String errorMessage = SdkConstants.activityErrorCode;
            notifyLoadFailed(new HXErrorInfo(errorMessage, "context is not activity"));
            return;
        }

        LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode113 +
                " loadInterstitialAd spaceId:" + spaceId);
        // The SDK is initialized with adId on every load, before the interstitial is created for
        // spaceId.
        sdkInitializer.init(adId);
        interstitialAd = new AdSdkInterstitial((Activity) context, spaceId,
                new OnAdSdkInterstitialListener() {

                    @Override
                    public void onAdExposure() {
                        LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode113 +
                                " onAdExposure");
                        notifyAdExposed();
                    }

                    @Override
                    public void onAdClicked() {
                        LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode113 +
                                " onAdClicked");
                        notifyAdClicked();
                    }

                    @Override
                    public void onAdClose() {
                        LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode113 +
                                " onAdClose");
                        notifyAdClosed();
                    }

                    @Override
                    public void onAdFailed(AdError adError) {
                        // A null AdError still produces a load-failure report, with null code and
                        // message.
                        String code = null;
                        String msg = null;
                        if (adError != null){
                            code = adError.code;
                            msg = adError.msg;
                        }
                        LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode113 +
                                " onLoadFail code:" + code
                                + ";message:" + msg);
                        notifyLoadFailed(new HXErrorInfo(code, msg));
                    }

                    @Override
                    public void onAdSucceed() {
                        LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode113 +
                                " onAdSucceed");
                        notifyAdLoadSucceed();
                    }
                });
        // The outcome arrives through the listener callbacks above rather than as a return value.
        interstitialAd.load();
    }

    @Override
    public void sendBidLoss(Map<String, Object> params) {
        if (status == SdkConstants.stateIdle) return;
        try {
            if (interstitialAd == null) return;
            if (params == null) return;
            // Only a winPrice entry sends a loss notice; for example, winPrice 200 calls
            // notifyBidFailed(200). A value that is not an Integer throws ClassCastException,
            // which the Throwable catch swallows, so nothing is sent.
            if (params.containsKey("winPrice")) {
                int ecpm = (int) params.get("winPrice");
                interstitialAd.notifyBidFailed(ecpm);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void release() {
        // Only the reference is dropped. Afterwards isReady returns false and getEcpm returns
        // defaultEcpm.
        interstitialAd = null;
        super.release();
    }
}
