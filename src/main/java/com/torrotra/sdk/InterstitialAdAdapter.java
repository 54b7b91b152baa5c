/*
 * Loads and shows interstitial ads through a third-party InterstitialAd and reports their
 * lifecycle through the notify methods inherited from BaseAdAdapter. load2 must run first: it
 * checks the context and SDK presence, initializes the SDK with adId, builds the ad with a
 * listener that forwards load, show, click and close events, and then starts loading. Once an ad
 * exists, getEcpm and isReady reflect it, attachContext shows it on an Activity, and sendBidWin or
 * sendBidLoss report the auction outcome to it. release destroys the ad before the base cleanup
 * runs.
 */
package com.torrotra.sdk;

import android.app.Activity;
import android.content.Context;

import com.beizi.fusion.InterstitialAd;
import com.beizi.fusion.InterstitialAdListener;
import com.torrotra.sdk.ad.interstitial.inner.HXInterstitialAdapterListener;
import com.torrotra.sdk.model.HXErrorInfo;

import java.util.HashMap;
import java.util.Map;

public class InterstitialAdAdapter extends BaseAdAdapter {

    /**
     * Created by load2 and null before that. While it is null, getEcpm returns defaultEcpm,
     * isReady returns false, and the show and bid methods return early.
     */
    private InterstitialAd interstitialAd;

    public InterstitialAdAdapter(Context context, AdParams2 adParams, HXInterstitialAdapterListener listener) {
        super(context, adParams, listener);
    }

    @Override
    public void load2() {
        if (context == null) {
            notifyLoadFailed(new HXErrorInfo(SdkConstants.contextNullErrorCode, SdkConstants.contextNullErrorCode));
            return;
        }
        if (!BeiZiSdkInitializer.getInstance().isSdkAvailable()) {
            notifyLoadFailed(new HXErrorInfo(SdkConstants.sdkNotImportErrorCode, "sdk is not import"));
            return;
        }
        LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode111 + " loadInterstitialAd spaceId:" + spaceId);
        // Initialization is requested on every load, after the availability check and before the
        // ad object is built.
        BeiZiSdkInitializer.getInstance().init(adId);
        interstitialAd = new InterstitialAd(context, spaceId, new InterstitialAdListener() {

            @Override
            public void onAdLoaded() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode111 + " onAdLoadSucceed");
                notifyAdLoadSucceed();
            }

            @Override
            public void onAdFailed(int code) {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode111 + " onAdLoadFailed code:" + code);
                // The SDK reports only a numeric code, so the code is used as both code and
                // message: code 3 becomes HXErrorInfo("3", "3").
                HXErrorInfo info = new HXErrorInfo(String.valueOf(code), String.valueOf(code));
                notifyLoadFailed(info);
            }

            @Override
            public void onAdShown() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode111 + " onAdShown");
                notifyAdExposed();
            }

            @Override
            public void onAdClick() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode111 + " onAdClicked");
                notifyAdClicked();
            }

            @Override
            public void onAdClosed() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode111 + " onAdClosed");
                notifyAdClosed();
            }
        }, loadTimeout, 1);
        interstitialAd.loadAd();
    }

    @Override
    public int getEcpm() {
        // While status is stateIdle or no ad exists, the result is defaultEcpm. Otherwise the ad's
        // own eCPM is passed through adjustPrice.
        if (interstitialAd == null || status == SdkConstants.stateIdle) {
            return defaultEcpm;
        }
        return adjustPrice(interstitialAd.getECPM());
    }

    @Override
    public boolean isReady() {
        if (interstitialAd == null) {
            return false;
        }
        return interstitialAd.isValid();
    }

    @Override
    public void attachContext(Context context) {
        try {
            if (context == null) {
                notifyExposeFailed(new HXErrorInfo(SdkConstants.containerErrorCode, "container is null"));
                return;
            }
            // Showing requires an Activity. Any other non-null context is reported as an expose
            // failure with activityErrorCode, and no show is attempted.
            if (!(context instanceof Activity)) {
                notifyExposeFailed(new HXErrorInfo(SdkConstants.activityErrorCode, "context is not Activity Context"));
                return;
            }
            if (interstitialAd == null) {
                notifyExposeFailed(new HXErrorInfo(SdkConstants.adNullErrorCode, "ad is null"));
                return;
            }
            interstitialAd.showAd((Activity) context);
        } catch (Exception e) {
            e.printStackTrace();
            notifyExposeFailed(new HXErrorInfo(SdkConstants.renderErrorCode, e.getMessage()));
        }
    }

    @Override
    public void sendBidWin(Map<String, Object> extras) {
        if (status == SdkConstants.stateIdle) {
            return;
        }
        if (interstitialAd == null) {
            return;
        }
        try {
            Map<String, String> params = new HashMap<>();
            // The win price reported is the ad's raw eCPM, not the adjustPrice value that getEcpm
            // returns. The extras map is not read.
            params.put("winPrice", String.valueOf(interstitialAd.getECPM()));
            params.put("adnId", "9999");
            interstitialAd.sendWinNotificationWithInfo(params);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void sendBidLoss(Map<String, Object> extras) {
        if (status == SdkConstants.stateIdle) {
            return;
        }
        if (interstitialAd == null || extras == null) {
            return;
        }
        try {
            Map<String, String> params = new HashMap<>();
            if (extras.containsKey("lossReason")) {
                // The cast assumes an Integer value; any other type throws, and the catch below
                // swallows it, so no loss notice is sent. Reasons 1 and 2 pass through as strings
                // and every other reason becomes "999". Without a lossReason key the parameter is
                // omitted.
                int reason = (int) extras.get("lossReason");
                switch (reason) {
                    case 1:
                        params.put("lossReason", "1");
                        break;
                    case 2:
                        params.put("lossReason", "2");
                        break;
                    default:
                        params.put("lossReason", "999");
                        break;
                }
            }
            if (extras.containsKey("winPrice")) {
                int price = (int) extras.get("winPrice");
                params.put("winPrice", String.valueOf(price));
            }
            params.put("adnId", "9999");
            interstitialAd.sendLossNotificationWithInfo(params);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void release() {
        // Destroys the SDK ad before delegating to BaseAdAdapter.release.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.release();
    }
}
