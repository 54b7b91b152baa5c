/*
 * Loads and shows a splash ad through the AdSdkSplash network class, behind the BaseAdAdapter
 * contract. load2 needs an Activity context and a present SDK, and calls SdkInitializer.init,
 * which takes no callback. It then creates the splash ad and starts its load, turning the network
 * callbacks into the base notify events. The splashAd field created there is what showAd, isReady,
 * getEcpm and the bid notices act on, and release drops it.
 */
package com.torrotra.sdk;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.torrotra.sdk.ad.splash.inner.HXSplashAdapterListener;
import com.torrotra.sdk.ling.rma.AdSdkSplash;
import com.torrotra.sdk.ling.rma.listener.OnAdSdkSplashListener;
import com.torrotra.sdk.ling.rma.manager.model.AdError;
import com.torrotra.sdk.model.HXErrorInfo;

import java.util.Map;

public class SplashAdAdapter2 extends BaseAdAdapter {

    /**
     * Null until load2 runs, and null again after release; every method that uses it checks for
     * null first.
     */
    private AdSdkSplash splashAd;

    public SplashAdAdapter2(Context context, AdParams2 config, HXSplashAdapterListener listener) {
        super(context, config, listener);
    }

    @Override
    public void showAd(ViewGroup container) {
        try {
            // The container and the ad are checked in that order, each with its own error code.
            // Any Throwable from show is reported as a renderErrorCode exposure failure.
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
    public void sendBidWin(Map<String, Object> map) {
        // No win notice is sent when status equals stateIdle, when there is no ad or when the map
        // is null. The map's contents are never read.
        if (status == SdkConstants.stateIdle) {
            return;
        }
        try {
            if (splashAd == null) {
                return;
            }
            if (map == null) {
                return;
            }
            splashAd.notifyBidWin();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getEcpm() {
        try {
            if (splashAd == null || status == SdkConstants.stateIdle) {
                return defaultEcpm;
            }
            // The network gives the price as a string. Empty or unparsable text yields
            // defaultEcpm, while "150" with bidType 20 yields 120 through adjustPrice.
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
    public boolean isReady() {
        if (splashAd == null) {
            return false;
        }
        return splashAd.isAdReady();
    }

    @Override
    public void load2() {
        if (context == null) {
            notifyLoadFailed(new HXErrorInfo(SdkConstants.contextNullErrorCode, SdkConstants.contextNullErrorCode));
            return;
        }
        // The splash ad is built with an Activity, so a plain Context fails here with
        // activityErrorCode before any SDK work.
        if (!(context instanceof Activity)) {
            notifyLoadFailed(new HXErrorInfo(SdkConstants.activityErrorCode, "context is not activity"));
            return;
        }
        if (!SdkInitializer.getInstance().isSdkAvailable()) {
            LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode113 + " sdk is not import ");
            notifyLoadFailed(new HXErrorInfo(SdkConstants.sdkNotImportErrorCode, "sdk is not import"));
            return;
        }
        LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode113 + " loadSplashAd spaceId:" + spaceId);
        SdkInitializer.getInstance().init(adId);

        // Created after init has been called, so the listener below is attached before load
        // starts.
        splashAd = new AdSdkSplash((Activity) context, spaceId, null, new OnAdSdkSplashListener() {
            @Override
            public void onAdExposure() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode113 + " onAdExposure");
                notifyAdExposed();
            }

            @Override
            public void onAdClicked() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode113 + " onAdClicked");
                notifyAdClicked();
            }

            @Override
            public void onAdClose() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode113 + " onAdClosed");
                notifyAdClosed();
            }

            @Override
            public void onAdSucceed() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode113 + " onLoadSuccess");
                notifyAdLoadSucceed();
            }

            @Override
            public void onAdFailed(AdError adError) {
                String code = null;
                String message = null;
                // A null AdError still produces a load failure, with a null code and message.
                if (adError != null) {
                    code = adError.code;
                    message = adError.msg;
                }
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode113 + " onLoadFail code:" + code + ";message:" + message);
                notifyLoadFailed(new HXErrorInfo(code, message));
            }
        });
        splashAd.load();
    }

    @Override
    public void sendBidLoss(Map<String, Object> map) {
        if (status == SdkConstants.stateIdle) {
            return;
        }
        try {
            if (splashAd == null) {
                return;
            }
            if (map == null) {
                return;
            }
            // Only a winPrice entry triggers the loss notice. A value that is null or not an
            // Integer throws, and the catch only logs it.
            if (map.containsKey("winPrice")) {
                int winPrice = (int) map.get("winPrice");
                splashAd.notifyBidFailed(winPrice);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void release() {
        // Clears the splash ad before the base class drops the context and listener, so isReady
        // returns false afterwards.
        splashAd = null;
        super.release();
    }
}
