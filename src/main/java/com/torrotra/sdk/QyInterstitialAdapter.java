/*
 * Interstitial adapter around QYInterstitial. load2 checks the context and the library's presence,
 * initializes QYSdkManager with adId, then requires an Activity, because the ad object is built
 * with one. The ad's listener maps receive, error, close, exposure and click onto the base notify
 * methods, and loadAD starts the request. attachContext shows the stored ad on an Activity after
 * it passes isReady. getEcpm reads the ad's eCPM once status is past idle; the bid win and loss
 * hooks are empty.
 */
package com.torrotra.sdk;

import android.app.Activity;
import android.content.Context;

import com.torrotra.sdk.ad.interstitial.inner.HXInterstitialAdapterListener;
import com.torrotra.sdk.model.HXErrorInfo;
import com.qy.sdk.ads.QYError;
import com.qy.sdk.ads.interstitial.QYInterstitial;
import com.qy.sdk.ads.interstitial.QYInterstitialEventListener;

import java.util.Map;

public class QyInterstitialAdapter extends BaseAdAdapter {
    private QYInterstitial qyInterstitial;

    public QyInterstitialAdapter(Context context, AdParams2 adParams2, HXInterstitialAdapterListener listener) {
        super(context, adParams2, listener);
    }

    @Override
    public void attachContext(Context context) {
        try {
            if (context == null) {
                // A null context is reported with containerErrorCode and a container message.
                notifyExposeFailed(new HXErrorInfo(SdkConstants.containerErrorCode, "container is null"));
                return;
            }
            QYInterstitial ad = this.qyInterstitial;
            if (ad == null) {
                notifyExposeFailed(new HXErrorInfo(SdkConstants.adNullErrorCode, "ad is null"));
                return;
            }
            // isReady also requires the ad to be valid, that is loaded and not destroyed.
            boolean isValid = isReady();
            if (!isValid) {
                notifyExposeFailed(new HXErrorInfo(SdkConstants.adInvalidErrorCode, "ad is not valid"));
                return;
            }
            // Showing needs an Activity as well, checked against the context passed here rather
            // than the one used at load.
            if (!(context instanceof Activity)) {
                notifyExposeFailed(new HXErrorInfo(SdkConstants.activityErrorCode, "context is not activity"));
                return;
            }
            Activity activity = (Activity) context;
            ad.showAD(activity);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while showing becomes an expose failure with renderErrorCode and the
            // exception's message.
            notifyExposeFailed(new HXErrorInfo(SdkConstants.renderErrorCode, e.getMessage()));
        }
    }

    @Override
    public void sendBidWin(Map<String, Object> extras) {
    }

    @Override
    public int getEcpm() {
        try {
            // An idle status, a missing ad, or an exception from getECPM or adjustPrice all return
            // defaultEcpm.
            if (qyInterstitial != null && status != SdkConstants.stateIdle) {
                return adjustPrice(qyInterstitial.getECPM());
            }
        } catch (Exception e) {
            return defaultEcpm;
        }
        return defaultEcpm;
    }

    @Override
    public boolean isReady() {
        return qyInterstitial != null && qyInterstitial.isValid();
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

        LogUtil.debug(SdkConstants.logTag, SdkConstants.eventCode121 + " loadInterstitialAd spaceId:" + spaceId);

        // Init runs before the Activity check, so the library is initialized even when the load
        // then fails for a non-Activity context.
        QYSdkManager.getInstance().init(adId);

        // A non-Activity context ends the load here. The failure goes through notifyLoadFailed.
        if (!(context instanceof Activity)) {
            notifyLoadFailed(new HXErrorInfo(SdkConstants.activityErrorCode, "context is not activity"));
            return;
        }
        // The ad is built from the Activity, spaceId and listener; loadAD below starts the
        // request.
        qyInterstitial = new QYInterstitial((Activity) context, spaceId, new QYInterstitialEventListener() {
            @Override
            public void onReceive() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.eventCode121 + " onReceive");
                notifyAdLoadSucceed();
            }

            @Override
            public void onError(QYError qyError) {
                String code = null;
                String message = null;
                if (qyError != null) {
                    // The int error code becomes a string; a null QYError gives a null code and a
                    // null message.
                    code = qyError.getErrorCode() + "";
                    message = qyError.getErrorMsg();
                }
                LogUtil.debug(SdkConstants.logTag, SdkConstants.eventCode121 + " onError code:" + code + ";message:" + message);
                notifyLoadFailed(new HXErrorInfo(code, message));
            }

            @Override
            public void onClosed() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.eventCode121 + " onClosed");
                notifyAdClosed();
            }

            @Override
            public void onADExposed() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.eventCode121 + " onADExposed");
                notifyAdExposed();
            }

            @Override
            public void onADClicked() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.eventCode121 + " onADClicked");
                notifyAdClicked();
            }
        });
        qyInterstitial.loadAD();
    }

    @Override
    public void sendBidLoss(Map<String, Object> extras) {
    }

    @Override
    public void release() {
        // The library ad is destroyed before the base class release runs.
        if (qyInterstitial != null) {
            qyInterstitial.destroy();
        }
        super.release();
    }
}
