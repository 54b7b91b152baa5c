/*
 * Loads a QY splash ad and shows it later in a container supplied by the caller, forwarding load,
 * exposure, click and dismissal events to the base adapter's notifications. load2 checks the
 * context and SDK availability, initialises the SDK, requires an Activity, and only fetches the
 * ad. showAd must follow a successful load, since it refuses an ad that isReady reports invalid.
 * Bid win and loss notices are accepted but do nothing, and release destroys the ad before the
 * base cleanup.
 */
package com.torrotra.sdk;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.torrotra.sdk.ad.splash.inner.HXSplashAdapterListener;
import com.torrotra.sdk.model.HXErrorInfo;
import com.qy.sdk.ads.QYError;
import com.qy.sdk.ads.splash.QYSplash;
import com.qy.sdk.ads.splash.QYSplashEventListener;

import java.util.Map;

/**
 * QY 开屏广告
 */
public class QySplashAdapter extends BaseAdAdapter {

    /**
     * Created by load2 and read by showAd, getEcpm and isReady; null before loading and after
     * release.
     */
    private QYSplash splashAd;

    public QySplashAdapter(Context context, AdParams2 adParams, HXSplashAdapterListener listener) {
        super(context, adParams, listener);
    }

    @Override
    public void showAd(ViewGroup container) {
        try {
            if (container == null) {
                // Each refusal reports an expose failure with its own error code instead of
                // throwing; any throwable raised while showing is reported under the render error
                // code.
                notifyExposeFailed(new HXErrorInfo(SdkConstants.containerErrorCode, "container is null"));
                return;
            }
            if (!isReady()) {
                notifyExposeFailed(new HXErrorInfo(SdkConstants.adInvalidErrorCode, "ad is not valid"));
                return;
            }
            splashAd.showAd(container);
        }catch (Throwable e) {
            e.printStackTrace();
            notifyExposeFailed(new HXErrorInfo(SdkConstants.renderErrorCode, e.getMessage()));
        }
    }

    @Override
    public void sendBidWin(Map<String, Object> price) {
    }

    @Override
    public int getEcpm() {
        try {
            // Before a load (null ad or idle status) the default eCPM is returned; otherwise the
            // SDK's eCPM goes through adjustPrice, and any exception also falls back to the
            // default.
            if (splashAd == null || status == SdkConstants.stateIdle) {
                return defaultEcpm;
            }
            return adjustPrice(splashAd.getECPM());
        }catch (Exception e) {
            return defaultEcpm;
        }
    }

    @Override
    public boolean isReady() {
        if (splashAd == null) {
            return false;
        }
        // Readiness defers to the SDK ad's own validity check.
        return  splashAd.isValid();
    }

    @Override
    public void load2() {
        if (context == null) {
            notifyLoadFailed(new HXErrorInfo(SdkConstants.contextNullErrorCode, SdkConstants.contextNullErrorCode));
            return;
        }
        // 检测sdk导入
        if (!QYSdkManager.getInstance().isSdkAvailable()) {
            notifyLoadFailed(new HXErrorInfo(SdkConstants.sdkNotImportErrorCode, "sdk is not import"));
            return;
        }
        // The SDK is initialised before the Activity check, so a non-Activity context still
        // triggers initialisation but then fails the load.
        QYSdkManager.getInstance().init(adId);
        LogUtil.debug(SdkConstants.logTag, SdkConstants.eventCode121 + " loadSplashAd spaceId:" + spaceId);
        if (!(context instanceof Activity)) {
            notifyLoadFailed(new HXErrorInfo(SdkConstants.activityErrorCode, "context is not activity"));
            return;
        }
        // QYSplash needs an Activity, which is why the cast follows the instanceof check.
        splashAd = new QYSplash((Activity) context, spaceId, new QYSplashEventListener() {
            @Override
            public void onADLoaded() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.eventCode121 + " onADLoaded");
                // This callback is the only load-success signal; present and tick events are only
                // logged or ignored.
                notifyAdLoadSucceed();
            }

            @Override
            public void onADPresent() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.eventCode121 + " onADPresent");
            }

            @Override
            public void onDismissed() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.eventCode121 + " onDismissed");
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

            @Override
            public void onADTick(long l) {

            }

            @Override
            public void onADFailed(QYError e) {
                // A null error gives a failure with null code and message; otherwise the numeric
                // code is turned into a string.
                String code = null;
                String message = null;
                if (e != null) {
                    code = e.getErrorCode() + "";
                    message = e.getErrorMsg();
                }
                LogUtil.debug(SdkConstants.logTag, SdkConstants.eventCode121 + " onADFailed code:" + code + ";message:" + message);
                notifyLoadFailed(new HXErrorInfo(code, message));
            }
        });
        // The ad is fetched here; showing it is left to showAd.
        splashAd.fetchOnly();
    }

    @Override
    public void sendBidLoss(Map<String, Object> price) {
    }

    @Override
    public void release() {
        try {
            if (this.splashAd != null) {
                // The SDK ad is destroyed and cleared first, then the base adapter releases its
                // own state; an exception is printed, not propagated.
                this.splashAd.destroy();
            }
            this.splashAd = null;
            super.release();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
}
