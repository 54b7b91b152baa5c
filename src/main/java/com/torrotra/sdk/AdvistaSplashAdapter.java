/*
 * Adapts a splash ad network to the shared BaseAdAdapter contract. load2 checks the context and
 * that the SDK is present, then initialises the SDK through AdSdkInitializer. After that,
 * loadSplashAd requests the ad with an AdListener that forwards each network event to the base
 * notify methods. onAdLoaded stores the TemplateAd and its AdControllerProxy, and the later
 * onResourceReady is what reports load success. getEcpm, isReady and showAd all read that stored
 * proxy, so they work only after a load has delivered it, and release destroys it and clears both
 * fields.
 */
package com.torrotra.sdk;

import android.content.Context;
import android.view.ViewGroup;

import com.torrotra.sdk.ad.splash.inner.HXSplashAdapterListener;
import com.torrotra.sdk.ling.st.mob.ad.AdControllerProxy;
import com.torrotra.sdk.ling.st.mob.ad.TemplateAd;
import com.torrotra.sdk.ling.st.mob.ad.listener.AdListener;
import com.torrotra.sdk.ling.st.sdk.AdLoadParams;
import com.torrotra.sdk.ling.st.sdk.AdvistaSdk;
import com.torrotra.sdk.model.HXErrorInfo;

import java.util.Map;

public class AdvistaSplashAdapter extends BaseAdAdapter {
    /**
     * Set in onAdLoaded from the loaded TemplateAd. It is null before a load delivers an ad and
     * after release, and isReady, getEcpm and showAd all treat null as not ready.
     */
    private AdControllerProxy controllerProxy;
    private TemplateAd templateAd;

    public AdvistaSplashAdapter(Context context, AdParams2 adParams, HXSplashAdapterListener listener) {
        super(context, adParams, listener);
    }


    @Override
    public int getEcpm() {
        try {
            // The price is read only once a proxy exists and status has left idle. In any other
            // case, or when the network call throws, defaultEcpm is returned without going through
            // adjustPrice.
            if (controllerProxy != null && status != SdkConstants.stateIdle) {
                int ecpm = controllerProxy.getECPM();
                ecpm = adjustPrice(ecpm);
                return ecpm;
            }
        } catch (Exception e) {
        }
        return defaultEcpm;
    }

    @Override
    public boolean isReady() {
        if (controllerProxy == null) {
            return false;
        }
        return controllerProxy.isReady();
    }

    @Override
    public void load2() {
        if (context == null) {
            notifyLoadFailed(new HXErrorInfo(SdkConstants.contextNullErrorCode, SdkConstants.contextNullErrorCode));
            return;
        }
        if (!AdSdkInitializer.getInstance().isSdkAvailable()) {
            notifyLoadFailed(new HXErrorInfo(SdkConstants.sdkNotImportErrorCode, "sdk is not import"));
            return;
        }
        LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode117 + " loadSplashAd spaceId:" + spaceId);
        // Loading waits for the init callback. An init failure is reported as a load failure with
        // initFailErrorCode, and the network's own errorCode and message are not passed on.
        AdSdkInitializer.getInstance().init2(adId, new SdkInitCallback() {
            @Override
            public void onInitFailed(int errorCode, String message) {
                notifyLoadFailed(new HXErrorInfo(SdkConstants.initFailErrorCode, "sdk init fail"));
            }

            @Override
            public void onInitSuccess() {
                // An exception while starting the load is reported as a load failure.
                try {
                    loadSplashAd();
                } catch (Exception e) {
                    e.printStackTrace();
                    notifyLoadFailed(new HXErrorInfo(SdkConstants.adInvalidErrorCode, e.getMessage()));
                }
            }
        });

    }

    @Override
    public void sendBidWin(Map<String, Object> winInfo) {
        // bid results are not reported to this network
    }

    @Override
    public void showAd(ViewGroup container) {
        try {
            if (container == null) {
                notifyExposeFailed(new HXErrorInfo(SdkConstants.containerErrorCode, "container is null"));
                return;
            }
            // isReady returns false for a null proxy, so this check also covers a show before any
            // load has finished, and the call below never sees a null controllerProxy.
            if (!isReady()) {
                notifyExposeFailed(new HXErrorInfo(SdkConstants.adInvalidErrorCode, "ad is not valid"));
                return;
            }
            controllerProxy.showAd(container);
        } catch (Throwable e) {
            e.printStackTrace();
            notifyExposeFailed(new HXErrorInfo(SdkConstants.renderErrorCode, e.getMessage()));
        }
    }

    @Override
    public void sendBidLoss(Map<String, Object> lossInfo) {
        // bid results are not reported to this network
    }

    @Override
    public void release() {
        try {
            if (controllerProxy != null) {
                // The network ad is destroyed while the proxy is still referenced, and only then
                // are both fields cleared.
                controllerProxy.destroyAd();
            }
            controllerProxy = null;
            templateAd = null;
            super.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadSplashAd() {

        // The request is muted. It shows the shake button only when AdSdkInitializer reports that
        // sensors are allowed, and it uses this adapter's spaceId and loadTimeout.
        AdLoadParams loadParams = new AdLoadParams.Builder()
                .setSposId(spaceId)
                .setMute(true)
                .setShakeButton(AdSdkInitializer.getInstance().isSensorAllowed())
                .setLoadTimeOut(loadTimeout)
                .build();
        AdvistaSdk.getInstance().loadSplashAd(context, loadParams, new AdListener() {

            @Override
            public void onAdLoaded(TemplateAd ad) {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode117 + " onAdLoaded");
                // Load success is not reported here. A null ad leaves controllerProxy unchanged,
                // so after a fresh load isReady stays false.
                templateAd = ad;
                if (templateAd != null) {
                    controllerProxy = templateAd.getAdControllerProxy();
                }
            }

            @Override
            public void onAdClicked() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode117 + " onAdClicked");
                notifyAdClicked();
            }

            @Override
            public void onAdSkipped() {
                // A skip is only logged and sends no notification to the listener.
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode117 + " onAdSkipped");
            }

            @Override
            public void onAdExposure() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode117 + " onAdExposure");
                notifyAdExposed();

            }

            @Override
            public void onAdExposureFailed(int errorCode, String errorMessage) {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode117 + " onAdExposureFailed");
                notifyExposeFailed(new HXErrorInfo(String.valueOf(errorCode), errorMessage));
            }

            @Override
            public void onAdClosed() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode117 + " onAdClosed");
                notifyAdClosed();
            }

            @Override
            public void onResourceReady() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode117 + " onResourceReady");
                // Load success is reported here, once resources are ready, rather than in
                // onAdLoaded.
                notifyAdLoadSucceed();
            }

            @Override
            public void onLoadError(int errId, String msg) {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode117 + " onLoadFail code:" + errId + ";message:" + msg);
                // The numeric error id is turned into a string for HXErrorInfo; for example, id
                // 40001 becomes code "40001".
                notifyLoadFailed(new HXErrorInfo(String.valueOf(errId), msg));
            }

            @Override
            public void onShowError(int errId, String msg) {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode117 + " onShowError");
                notifyExposeFailed(new HXErrorInfo(String.valueOf(errId), msg));
            }
        });
    }
}
