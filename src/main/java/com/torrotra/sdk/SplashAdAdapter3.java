/*
 * Loads and shows a splash ad through AdvistaSdk. load2 checks the context and whether the SDK is
 * present, then calls init3 with adId and, only on success, builds AdLoadParams and requests the
 * splash. onAdLoaded keeps the TemplateAd and its AdControllerProxy, but success is reported only
 * at onResourceReady. controllerProxy backs getEcpm, isReady, showAd and release, so all of them
 * fall back to defaults until it is set.
 */
package com.torrotra.sdk;

import android.content.Context;
import android.view.ViewGroup;

import com.torrotra.sdk.ad.splash.inner.HXSplashAdapterListener;
import com.torrotra.sdk.ling.st.mob.ad.AdControllerProxy;
import com.torrotra.sdk.ling.st.mob.ad.TemplateAd;
import com.torrotra.sdk.ling.st.mob.ad.listener.AdListener;
import com.torrotra.sdk.ling.st.sdk.AdLoadParams;
import com.torrotra.sdk.jt.sdk.AdvistaSdk;
import com.torrotra.sdk.model.HXErrorInfo;

import java.util.Map;

/**
 * 说明：开屏广告
  */
public class SplashAdAdapter3 extends BaseAdAdapter {



    private TemplateAd splashAd;

    private AdControllerProxy controllerProxy;
    public SplashAdAdapter3(Context context, AdParams2 config, HXSplashAdapterListener interactionListener) {
        super(context, config, interactionListener);
    }

    /**
     * 加载广告
     */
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
        LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode120 + " loadSplashAd spaceId:" + spaceId);
        // Exceptions while starting the request become adInvalidErrorCode failures, and init
        // failures always become initFailErrorCode, so SDK init codes never reach the loader.
        SdkInitializer2.getInstance().init3(adId, new SdkInitListener() {
            @Override
            public void onInitSuccess() {
                // An error here is reported as a load failure.
                try {
                    startLoad(SplashAdAdapter3.this);
                } catch (Exception e) {
                    e.printStackTrace();
                    notifyLoadFailed(new HXErrorInfo(SdkConstants.adInvalidErrorCode, e.getMessage()));
                }

            }

            @Override
            public void onInitFailed(int errorCode, String msg) {
                // The init error code and message are replaced by initFailErrorCode.
                notifyLoadFailed(new HXErrorInfo(SdkConstants.initFailErrorCode, "sdk init fail"));
            }
        });

    }

    private static void startLoad(SplashAdAdapter3 adapter3) {
        adapter3.requestSplashAd();
    }

    private static void setSplashAd(SplashAdAdapter3 adapter3, TemplateAd ad) {
        adapter3.splashAd = ad;
    }

    private static void setControllerProxy(SplashAdAdapter3 adapter3, AdControllerProxy adControllerProxy) {
        adapter3.controllerProxy = adControllerProxy;
    }

    private static TemplateAd getSplashAd(SplashAdAdapter3 adapter3) {
        return adapter3.splashAd;
    }

    /**
     * The request is muted, enables the shake button when SdkInitializer2 allows the sensor, and
     * passes loadTimeout unchanged, without the conversion to seconds used for reward video.
     */
    private void requestSplashAd() {
        // 1.构建广告请求参数类AdLoadParams
        AdLoadParams adLoadParams = new AdLoadParams.Builder()
                .setSposId(spaceId)
                .setMute(true)
                .setShakeButton(SdkInitializer2.getInstance().isSensorAllowed())  // 设置摇一摇
                .setLoadTimeOut(loadTimeout)
                .build();
        // 2.请求开屏资源
        AdvistaSdk.getInstance().loadSplashAd(context, adLoadParams, new AdListener() {
            @Override
            public void onLoadError(int errorCode, String msg) {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode120 + " onLoadFail code:" + errorCode + ";message:"+msg);

                notifyLoadFailed(new HXErrorInfo(String.valueOf(errorCode), msg));
            }

            @Override
            public void onAdLoaded(TemplateAd mediaResource) {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode120 + " onAdLoaded");
                // The controller proxy is taken only when the loaded ad is non-null; without it,
                // getEcpm returns defaultEcpm and isReady returns false.
                setSplashAd(SplashAdAdapter3.this, mediaResource);
                if(getSplashAd(SplashAdAdapter3.this) != null){
                    setControllerProxy(SplashAdAdapter3.this, getSplashAd(SplashAdAdapter3.this).getAdControllerProxy());
                }
            }

            @Override
            public void onResourceReady() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode120 + " onResourceReady");
                // Load success is reported here rather than in onAdLoaded, so the loader sees the
                // ad only once its resources are ready.
                notifyAdLoadSucceed();
            }

            @Override
            public void onAdExposure() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode120 + " onAdExposure");
                notifyAdExposed();
            }

            @Override
            public void onAdExposureFailed(int errorCode, String msg) {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode120 + " onAdExposureFailed");
                // Exposure failures and show errors both reach the listener as expose failures
                // carrying the SDK's code and message.
                notifyExposeFailed(new HXErrorInfo(String.valueOf(errorCode), msg));
            }

            @Override
            public void onAdClicked() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode120 + " onAdClicked");
                notifyAdClicked();
            }

            @Override
            public void onAdSkipped() {
                // A skip is only logged; only onAdClosed notifies close.
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode120 + " onAdSkipped");

            }

            @Override
            public void onAdClosed() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode120 + " onAdClosed");
                notifyAdClosed();
            }

            @Override
            public void onShowError(int errorCode, String msg) {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode120 + " onShowError");
                notifyExposeFailed(new HXErrorInfo(String.valueOf(errorCode), msg));
            }

        });
    }

    /**
     * 获取价格
     *
     * @return 价格
     */
    @Override
    public int getEcpm() {
        // Returns defaultEcpm with no proxy, while status is stateIdle, or on any exception;
        // otherwise the proxy's eCPM goes through adjustPrice.
        try{
            if(controllerProxy == null || status == SdkConstants.stateIdle){
                return defaultEcpm;
            }
            return adjustPrice(controllerProxy.getECPM());
        }catch (Exception e){
            return defaultEcpm;
        }

    }

    /**
     * 开屏广告是否可
     *
     * @return boolean
     */
    @Override
    public boolean isReady() {
        if (controllerProxy == null) {
            return false;
        }
        return controllerProxy.isReady();
    }

    /**
     * 展示开屏广告
     *
     * @param container 容器
     */
    @Override
    public void showAd(ViewGroup container) {
        // A null container reports containerErrorCode and an ad that is not ready reports
        // adInvalidErrorCode, both before showing; any throwable from showAd becomes
        // renderErrorCode.
        try {
            if (container == null) {
                notifyExposeFailed(new HXErrorInfo(SdkConstants.containerErrorCode, "container is null"));
                return;
            }
            if (!isReady()) {
                notifyExposeFailed(new HXErrorInfo(SdkConstants.adInvalidErrorCode, "ad is not valid"));
                return;
            }
            // 显示广告。
            controllerProxy.showAd(container);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            notifyExposeFailed(new HXErrorInfo(SdkConstants.renderErrorCode, throwable.getMessage()));
        }
    }

    @Override
    public void sendBidLoss(Map<String, Object> map) {
        // Neither the loss nor the win is passed to the SDK; both methods only read the log tag.
        String tag = SdkConstants.logTag;
    }

    @Override
    public void sendBidWin(Map<String, Object> map) {
        String tag = SdkConstants.logTag;
    }

    /**
     * super.release sits inside the try, so it is skipped if destroyAd throws.
     */
    @Override
    public void release() {
        try {
            if (controllerProxy != null) {
                controllerProxy.destroyAd();
            }
            controllerProxy = null;
            splashAd = null;
            super.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
