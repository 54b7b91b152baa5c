/*
 * Adapts a template-ad network to the BaseAdAdapter contract for native ads. load2 checks the
 * context and that the SDK is present, initializes through SdkInitializer2, and only on init
 * success builds the AdLoadParams and requests the ad. The network's onAdLoaded callback stores
 * the TemplateAd and its AdControllerProxy. isReady, getEcpm, showAd, getNativeAdList and release
 * all work through that controller, while onResourceReady is what reports load success. Each
 * network event goes both to the shared adapter listener and to an optional
 * HXNativeAdInteractionListener set through setInteractionListener.
 */
package com.torrotra.sdk;

import android.content.Context;
import android.view.ViewGroup;

import com.torrotra.sdk.ad.nativead.inner.HXNativeAdData;
import com.torrotra.sdk.ad.nativead.inner.HXNativeAdInteractionListener;
import com.torrotra.sdk.ad.nativead.inner.HXNativeAdapterListener;
import com.torrotra.sdk.ling.st.mob.ad.AdControllerProxy;
import com.torrotra.sdk.ling.st.mob.ad.TemplateAd;
import com.torrotra.sdk.ling.st.mob.ad.listener.AdListener;
import com.torrotra.sdk.ling.st.sdk.AdLoadParams;
import com.torrotra.sdk.jt.sdk.AdvistaSdk;
import com.torrotra.sdk.model.HXErrorInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NativeAdAdapter extends BaseAdAdapter {

    /**
     * 模板广告对象
     */
    private TemplateAd templateAd;
    /**
     * 广告控制器代理
     */
    private AdControllerProxy controllerProxy;
    /**
     * The callbacks read this through getInteractionListener on every event, so a listener set
     * after loading still receives later events. When it is null, only the base listener is told.
     */
    private HXNativeAdInteractionListener interactionListener;

    public NativeAdAdapter(Context context, AdParams2 config, HXNativeAdapterListener listener) {
        super(context, config, listener);
    }

    @Override
    public void sendBidWin(Map<String, Object> map) {
        String tag = SdkConstants.logTag;
    }

    @Override
    public void sendBidLoss(Map<String, Object> map) {
        String tag = SdkConstants.logTag;
    }

    @Override
    public int getEcpm() {
        try {
            // Returns the configured default until onAdLoaded supplies a controller, or while
            // status equals stateIdle. Otherwise the network's price is discounted by adjustPrice;
            // for example, 300 with bidType 20 gives 240.
            if (controllerProxy == null || status == SdkConstants.stateIdle) {
                return defaultEcpm;
            }
            return adjustPrice(controllerProxy.getECPM());
        } catch (Exception e) {
            return defaultEcpm;
        }
    }

    @Override
    public List<HXNativeAdData> getNativeAdList() {
        if (controllerProxy == null) {
            return null;
        }
        // Builds a fresh one-element list on each call, wrapping this adapter. Callers get null
        // until a controller exists.
        List<HXNativeAdData> list = new ArrayList<>();
        NativeAdDataImpl nativeAdData = new NativeAdDataImpl(this, context);
        list.add(nativeAdData);
        return list;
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
            notifyLoadFailed(new HXErrorInfo(SdkConstants.contextNullErrorCode,
                    SdkConstants.contextNullErrorCode));
            return;
        }
        // Checked before init, so without the network SDK the load fails with
        // sdkNotImportErrorCode and init3 is never called.
        if (!SdkInitializer2.getInstance().isSdkPresent()) {
            notifyLoadFailed(new HXErrorInfo(SdkConstants.sdkNotImportErrorCode, "sdk is not import"));
            return;
        }
        LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode120 + " loadSplashAd spaceId:" + spaceId);
        // On init failure the SDK's own code and message are dropped and initFailErrorCode is
        // reported.
        SdkInitializer2.getInstance().init3(adId, new SdkInitListener() {
            @Override
            public void onInitFailed(int errorCode, String errorMessage) {
                notifyLoadFailed(new HXErrorInfo(SdkConstants.initFailErrorCode, "sdk init fail"));
            }

            @Override
            public void onInitSuccess() {
                // Exceptions from starting the load are reported as a load failure.
                try {
                    startLoad(NativeAdAdapter.this);
                } catch (Exception e) {
                    e.printStackTrace();
                    notifyLoadFailed(new HXErrorInfo(SdkConstants.renderErrorCode, e.getMessage()));
                }
            }
        });
    }

    private void loadNativeAd() {
        // Config sizes are in dp and are converted to pixels. A width of 0 or less becomes -1 and
        // a height of 0 or less becomes -2, so width 300 with height 0 gives dpToPx(300) by -2.
        int adWidth = -1;
        if (width > 0) {
            adWidth = ScreenUtils.dpToPx(context, width);
        }
        int adHeight = -2;
        if (height > 0) {
            adHeight = ScreenUtils.dpToPx(context, height);
        }
        // 创建AdLoadParams对象
        AdLoadParams adLoadParams = new AdLoadParams.Builder()
                .setSposId(spaceId)
                .setMute(true)
                .setShakeButton(SdkInitializer2.getInstance().isSensorAllowed())
                .setLoadTimeOut(loadTimeout)
                .setWidth(adWidth)
                .setHeight(adHeight)
                .build();
        // 新建广告监听器
        AdListener adListener = new AdListener() {
            /**
             * 广告点击事件回调
             */
            @Override
            public void onAdClicked() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode120 + " onAdClicked");
                notifyAdClicked();
                // Each event callback first tells the base listener through a notify method, then
                // tells the interaction listener if one is set.
                if (getInteractionListener(NativeAdAdapter.this) != null) {
                    getInteractionListener(NativeAdAdapter.this).onAdClicked();
                }
            }

            /**
             * 广告关闭事件回调
             */
            @Override
            public void onAdClosed() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode120 + " onAdClosed");
                notifyAdClosed();
                if (getInteractionListener(NativeAdAdapter.this) != null) {
                    getInteractionListener(NativeAdAdapter.this).onAdClosed();
                }
            }

            /**
             * 广告曝光回调
             */
            @Override
            public void onAdExposure() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode120 + " onAdExposure");
                notifyAdExposed();
                if (getInteractionListener(NativeAdAdapter.this) != null) {
                    getInteractionListener(NativeAdAdapter.this).onAdExposed();
                }
            }

            @Override
            public void onAdExposureFailed(int code, String msg) {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode120 + " onAdExposureFailed");
                // The network's integer code is turned into a string for HXErrorInfo; onShowError
                // below is handled the same way.
                notifyExposeFailed(new HXErrorInfo(String.valueOf(code), msg));
                if (getInteractionListener(NativeAdAdapter.this) != null) {
                    getInteractionListener(NativeAdAdapter.this).onAdExposedFailed();
                }
            }

            /**
             * 广告数据加载完成回调，加载成功在onResourceReady中通知
             */
            @Override
            public void onAdLoaded(TemplateAd ad) {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode120 + " onAdLoaded");
                // Stores only the ad and its controller. A null ad leaves controllerProxy as it
                // was, so on a first load isReady stays false.
                templateAd = ad;
                //控制器代理
                if (templateAd != null) {
                    controllerProxy = templateAd.getAdControllerProxy();
                }
            }

            @Override
            public void onAdSkipped() {
                // Skips are only logged; no listener is told.
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode120 + " onAdSkipped");
            }

            /**
             * 广告位加载失败回调
             */
            @Override
            public void onLoadError(int errorCode, String errorMessage) {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode120 + " onLoadFail code:" + errorCode + ";message:" + errorMessage);
                // The network's code, turned into a string, and its message are passed on
                // unchanged as a load failure.
                notifyLoadFailed(new HXErrorInfo(String.valueOf(errorCode), errorMessage));
            }

            /**
             * 广告资源就绪回调
             */
            @Override
            public void onResourceReady() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode120 + " onResourceReady");
                notifyAdLoadSucceed();
            }

            @Override
            public void onShowError(int code, String msg) {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode120 + " onShowError");
                notifyExposeFailed(new HXErrorInfo(String.valueOf(code), msg));
                if (getInteractionListener(NativeAdAdapter.this) != null) {
                    getInteractionListener(NativeAdAdapter.this).onAdExposedFailed();
                }
            }
        };
        // 加载广告
        AdvistaSdk.getInstance().loadNativeAd(context, adLoadParams, adListener);
    }

    @Override
    public void showAd(ViewGroup container) {
        try {
            // "Not ready" covers both the case of no controller yet and a controller that reports
            // itself not ready; either one is an exposure failure, not a load failure.
            if (!isReady()) {
                notifyExposeFailed(new HXErrorInfo(SdkConstants.adInvalidErrorCode, "ad is not valid"));
                return;
            }
            controllerProxy.showAd(container);
        } catch (Exception e) {
            e.printStackTrace();
            notifyExposeFailed(new HXErrorInfo(SdkConstants.renderErrorCode, e.getMessage()));
        }
    }

    @Override
    public void release() {
        try {
            // The network ad is destroyed before the references are dropped and before
            // super.release clears the context and listener. An exception is logged and swallowed.
            if (controllerProxy != null){
                controllerProxy.destroyAd();
            }
            controllerProxy = null;
            templateAd = null;
            super.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setInteractionListener(HXNativeAdInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    /**
     * load2's init callback calls this to begin loadNativeAd.
     */
    public static void startLoad(NativeAdAdapter adapter){
        adapter.loadNativeAd();
    }

    public static HXNativeAdInteractionListener getInteractionListener(NativeAdAdapter adapter){
        return adapter.interactionListener;
    }

    /**
     * Returns null until onAdLoaded has stored an ad, and again after release.
     */
    public static TemplateAd getTemplateAd(NativeAdAdapter adapter){
        return adapter.templateAd;
    }

    /**
     * Both setters store the value on the given adapter and return it unchanged. Once a controller
     * is set, isReady and getEcpm consult it.
     */
    public static AdControllerProxy setControllerProxy(NativeAdAdapter adapter,AdControllerProxy controllerProxy){
        adapter.controllerProxy = controllerProxy;
        return controllerProxy;
    }

    public static TemplateAd setTemplateAd(NativeAdAdapter adapter,TemplateAd templateAd){
        adapter.templateAd = templateAd;
        return templateAd;
    }
}
