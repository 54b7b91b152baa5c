/*
 * Adapts an external interstitial ad SDK to the BaseAdAdapter lifecycle. load2 checks the context
 * and SDK presence, initialises the SDK, and starts the load only from the init success callback.
 * The load callback keeps the returned ad and its controller proxy, which isReady, attachContext,
 * getEcpm and release all read. Load success is reported to the base class only once the SDK says
 * resources are ready. attachContext shows the ad on an Activity, and SDK callbacks are logged and
 * forwarded to the matching notify methods.
 */
package com.torrotra.sdk;

import android.app.Activity;
import android.content.Context;

import com.torrotra.sdk.ad.interstitial.inner.HXInterstitialAdapterListener;
import com.torrotra.sdk.ling.st.mob.ad.AdControllerProxy;
import com.torrotra.sdk.ling.st.mob.ad.TemplateAd;
import com.torrotra.sdk.ling.st.mob.ad.listener.AdListener;
import com.torrotra.sdk.ling.st.sdk.AdLoadParams;
import com.torrotra.sdk.jt.sdk.AdvistaSdk;
import com.torrotra.sdk.model.HXErrorInfo;

import java.util.Map;

public class InterstitialAdapter4 extends BaseAdAdapter {
    /**
     * Set when the SDK delivers an ad and cleared by release; while null, isReady is false and
     * getEcpm returns defaultEcpm.
     */
    private AdControllerProxy controllerProxy;
    private TemplateAd templateAd;

    public InterstitialAdapter4(Context context, com.torrotra.sdk.AdParams2 adParams, HXInterstitialAdapterListener adapterListener) {
        super(context, adParams, adapterListener);
    }

    @Override
    public boolean isReady() {
        if (controllerProxy == null) {
            return false;
        }
        return controllerProxy.isReady();
    }

    /**
     * Builds the request from the adapter's space id and load timeout, always muted, with the
     * shake button on only when sensor use is allowed; load2 calls this only after init succeeds.
     */
    private void loadInterstitial() {
        AdLoadParams.Builder builder = new AdLoadParams.Builder();
        AdLoadParams params = builder
                .setSposId(spaceId)
                .setMute(true)
                .setShakeButton(SdkInitializer2.getInstance().isSensorAllowed())
                .setLoadTimeOut(loadTimeout)
                .build();
        AdvistaSdk.getInstance().loadInterstitialAd(context, params, new AdListener() {
            @Override
            public void onLoadError(int code, String message) {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode120 + " onLoadFail code:" + code + ";message:" + message);
                notifyLoadFailed(new HXErrorInfo(String.valueOf(code), message));
            }

            @Override
            public void onAdLoaded(TemplateAd ad) {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode120 + " onAdLoaded");
                // Storing the ad and its proxy is not reported as success; that notice waits for
                // onResourceReady.
                templateAd = ad;
                if (templateAd != null) {
                    controllerProxy = templateAd.getAdControllerProxy();
                }
            }

            @Override
            public void onResourceReady() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode120 + " onResourceReady");
                notifyAdLoadSucceed();
            }

            @Override
            public void onAdExposure() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode120 + " onAdExposure");
                notifyAdExposed();
            }

            @Override
            public void onAdExposureFailed(int code, String message) {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode120 + " onAdExposureFailed");
                notifyExposeFailed(new HXErrorInfo(String.valueOf(code), message));
            }

            @Override
            public void onAdClicked() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode120 + " onAdClicked");
                notifyAdClicked();
            }

            @Override
            public void onAdClosed() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode120 + " onAdClosed");
                notifyAdClosed();
            }

            // A skip is only logged and sends no notify call.
            @Override
            public void onAdSkipped() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode120 + " onAdSkipped");
            }

            // Show errors and exposure failures are both reported as an expose failure, with the
            // SDK's numeric code turned into a string.
            @Override
            public void onShowError(int code, String message) {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode120 + " onShowError");
                notifyExposeFailed(new HXErrorInfo(String.valueOf(code), message));
            }
        });
    }

    @Override
    public void load2() {
        if (context == null) {
            notifyLoadFailed(new HXErrorInfo(SdkConstants.contextNullErrorCode, SdkConstants.contextNullErrorCode));
            return;
        }
        if (!SdkInitializer2.getInstance().isSdkPresent()) {
            notifyLoadFailed(new HXErrorInfo(SdkConstants.sdkNotImportErrorCode, "sdk is not import"));
            return;
        }
        LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode120 + " loadInterstitialAd spaceId:" + spaceId);
        // Loading begins inside the init callback, so it never starts before init reports success;
        // a failed init reports initFailErrorCode and drops the SDK's own code and message.
        SdkInitializer2.getInstance().init3(adId, new SdkInitListener() {
            @Override
            public void onInitSuccess() {
                // An exception while starting the load is reported as a load failure.
                try {
                    loadInterstitial();
                } catch (Exception e) {
                    e.printStackTrace();
                    notifyLoadFailed(new HXErrorInfo(SdkConstants.adInvalidErrorCode, e.getMessage()));
                }
            }

            @Override
            public void onInitFailed(int i, String s) {
                notifyLoadFailed(new HXErrorInfo(SdkConstants.initFailErrorCode, "sdk init fail"));
            }
        });
    }

    /**
     * Checks run in the order null context, readiness, Activity type, so a null context is
     * reported as a container error even when the ad is also not ready.
     */
    @Override
    public void attachContext(Context context) {
        try {
            if (context == null) {
                notifyExposeFailed(new HXErrorInfo(SdkConstants.containerErrorCode, "container is null"));
                return;
            }
            if (!isReady()) {
                notifyExposeFailed(new HXErrorInfo(SdkConstants.adInvalidErrorCode, "ad is not valid"));
                return;
            }
            if (!(context instanceof Activity)) {
                notifyExposeFailed(new HXErrorInfo(SdkConstants.activityErrorCode, "context is not activity"));
                return;
            }
            // Showing needs an Activity; an exception thrown here is caught below and reported
            // with renderErrorCode.
            controllerProxy.showAd((Activity) context);
        } catch (Exception e) {
            e.printStackTrace();
            notifyExposeFailed(new HXErrorInfo(SdkConstants.renderErrorCode, e.getMessage()));
        }
    }

    @Override
    public void sendBidWin(Map<String, Object> winInfo) {
        String tag = SdkConstants.logTag;
    }

    @Override
    public void sendBidLoss(Map<String, Object> lossInfo) {
        String tag = SdkConstants.logTag;
    }

    /**
     * Returns defaultEcpm while no proxy is held, while status is idle, or if reading the price
     * throws; otherwise the SDK's eCPM passes through adjustPrice.
     */
    @Override
    public int getEcpm() {
        try {
            if (controllerProxy == null || status == SdkConstants.stateIdle) {
                return defaultEcpm;
            }
            return adjustPrice(controllerProxy.getECPM());
        } catch (Exception e) {
            return defaultEcpm;
        }
    }

    /**
     * The SDK ad is destroyed before the references are cleared and the base class releases; an
     * exception at any step is only printed.
     */
    @Override
    public void release() {
        try {
            if (controllerProxy != null) {
                controllerProxy.destroyAd();
            }
            this.controllerProxy = null;
            this.templateAd = null;
            super.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
