/*
 * Adapts the AdvistaSdk native ad to the shared BaseAdAdapter lifecycle. load2 checks the context
 * and SDK presence and waits for init2 to succeed; loadNativeAd then sends an AdLoadParams request
 * whose AdListener stores the returned TemplateAd and its AdControllerProxy. That proxy is the
 * state shared by later calls: isReady, showAd, getEcpm and getNativeAdList go through it, and
 * release destroys it and clears both fields. SDK events go to the base adapter's notify methods
 * and, when one has been set, to the interaction listener as well.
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
import com.torrotra.sdk.ling.st.sdk.AdvistaSdk;
import com.torrotra.sdk.model.HXErrorInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AdvistaNativeAdapter extends BaseAdAdapter {

    private TemplateAd templateAd;
    /**
     * Set only in onAdLoaded, and only from a non-null TemplateAd. It is null before loading
     * finishes and after release, which makes isReady false and getNativeAdList return null.
     */
    private AdControllerProxy adControllerProxy;
    /**
     * Optional second receiver of exposure, click and close events. Every callback checks it for
     * null, so events that arrive before setInteractionListener reach only the base adapter.
     */
    private HXNativeAdInteractionListener interactionListener;

    public AdvistaNativeAdapter(Context context, AdParams2 adParams,
                                HXNativeAdapterListener adListener) {
        super(context, adParams, adListener);
    }

    /**
     * 加载广告
     */
    private void loadNativeAd() {
        // A positive width or height in dp is converted to pixels. Zero or a negative value keeps
        // the defaults -1 and -2, which are sent to the SDK unchanged.
        int widthPx = -1;
        int heightPx = -2;
        if (width > 0)
            widthPx = ScreenUtils.dpToPx(context, width);
        if (height > 0)
            heightPx = ScreenUtils.dpToPx(context, height);

        // Ads always load muted, and the shake button follows whether AdSdkInitializer allows
        // sensors.
        AdLoadParams params = new AdLoadParams.Builder()
                .setSposId(spaceId)
                .setMute(true)
                .setShakeButton(AdSdkInitializer.getInstance().isSensorAllowed())
                .setLoadTimeOut(loadTimeout)
                .setWidth(widthPx)
                .setHeight(heightPx)
                .build();

        AdvistaSdk.getInstance().loadNativeAd(context, params, new AdListener() {
            @Override
            public void onAdExposure() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode117+" onAdExposure");
                notifyAdExposed();
                if (interactionListener != null){
                    interactionListener.onAdExposed();
                }
            }
            @Override
            public void onAdExposureFailed(int code, String errMsg) {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode117+" onAdExposureFailed");
                notifyExposeFailed(new HXErrorInfo(String.valueOf(code), errMsg));
                if (interactionListener != null){
                    interactionListener.onAdExposedFailed();
                }
            }
            // Skips are only logged; neither the base adapter nor the interaction listener is
            // told.
            @Override
            public void onAdSkipped() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode117+" onAdSkipped");
            }
            @Override
            public void onShowError(int code, String errMsg) {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode117+" onShowError");
                // A show error is reported the same way as a failed exposure, with the SDK's
                // integer code turned into a string.
                notifyExposeFailed(new HXErrorInfo(String.valueOf(code), errMsg));
                if (interactionListener != null){
                    interactionListener.onAdExposedFailed();
                }
            }
            @Override
            public void onAdLoaded(TemplateAd tTemplateAd) {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode117+" onAdLoaded");
                // The ad is stored here, but success is not reported yet. notifyAdLoadSucceed
                // waits for onResourceReady, so callers hear of success only once resources are
                // ready.
                templateAd = tTemplateAd;
                if (templateAd != null) {
                    adControllerProxy = templateAd.getAdControllerProxy();
                }
            }
            @Override
            public void onResourceReady() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode117+" onResourceReady");
                notifyAdLoadSucceed();
            }
            @Override
            public void onLoadError(int code, String errMsg) {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode117+" onLoadFail code:" + code + ";message:" + errMsg);
                notifyLoadFailed(new HXErrorInfo(String.valueOf(code), errMsg));
            }
            @Override
            public void onAdClicked() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode117+" onAdClicked");
                notifyAdClicked();
                if (interactionListener != null){
                    interactionListener.onAdClicked();
                }
            }
            @Override
            public void onAdClosed() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode117+" onAdClosed");
                notifyAdClosed();
                if (interactionListener != null){
                    interactionListener.onAdClosed();
                }
            }

        });
    }

    @Override
    public void showAd(ViewGroup container) {
        try {
            // isReady also covers the case where onAdLoaded never set the proxy, so the call below
            // runs only on a loaded, ready ad. Any exception from the SDK becomes an expose
            // failure with renderErrorCode.
            if (!isReady()) {
                notifyExposeFailed(new HXErrorInfo(SdkConstants.adInvalidErrorCode, "ad is not valid"));
                return;
            }
            adControllerProxy.showAd(container);
        } catch (Exception e) {
            e.printStackTrace();
            notifyExposeFailed(new HXErrorInfo(SdkConstants.renderErrorCode, e.getMessage()));
        }
    }

    @Override
    public List<HXNativeAdData> getNativeAdList() {
        if (adControllerProxy == null) {
            return null;
        }

        // The list always holds a single ContainerNativeAdData that wraps this adapter, not one
        // object per ad.
        List<HXNativeAdData> list = new ArrayList<>();
        ContainerNativeAdData containerNativeAdData = new ContainerNativeAdData(AdvistaNativeAdapter.this, context);
        list.add(containerNativeAdData);
        return list;
    }

    /**
     * {@inheritDoc}
     * <b>AdvistaSdk SDK 的竞价胜利上报回调为空方法</b>
     */
    @Override
    public void sendBidWin(Map<String, Object> map) {
        // Bid results are not passed to this SDK; the method only reads the log tag.
        String logTag = SdkConstants.logTag;
        // do nothing
    }

    /**
     * {@inheritDoc}
     * <b>AdvistaSdk SDK 的竞价失败上报回调为空方法</b>
     */
    @Override
    public void sendBidLoss(Map<String, Object> map) {
        String logTag = SdkConstants.logTag;
        // do nothing
    }

    @Override
    public int getEcpm() {
        try {
            // Before a load, or while the status is idle, the default price is returned. Otherwise
            // the SDK's eCPM goes through adjustPrice, and any exception also falls back to
            // defaultEcpm.
            if (adControllerProxy == null || status == SdkConstants.stateIdle) {
                return defaultEcpm;
            }

            return adjustPrice(adControllerProxy.getECPM());
        } catch (Exception e) {
            return defaultEcpm;
        }
    }

    @Override
    public boolean isReady() {
        if (adControllerProxy == null) {
            return false;
        }

        return adControllerProxy.isReady();
    }

    @Override
    public void load2() {
        // A missing context or an absent SDK fails the load at once, before init2 is called.
        if (context == null) {
            notifyLoadFailed(new HXErrorInfo(SdkConstants.contextNullErrorCode, SdkConstants.contextNullErrorCode));
            return;
        }

        if (!AdSdkInitializer.getInstance().isSdkAvailable()) {
            notifyLoadFailed(new HXErrorInfo(SdkConstants.sdkNotImportErrorCode, "sdk is not import"));
            return;
        }

        LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode117+" loadSplashAd spaceId:" + spaceId);
        // The load starts only after init2 succeeds. An exception thrown while starting it is
        // reported as a load failure.
        AdSdkInitializer.getInstance().init2(adId, new SdkInitCallback() {
            @Override
            public void onInitSuccess() {
                try {
                    loadNativeAd();
                } catch (Exception e) {
                    e.printStackTrace();
                    notifyLoadFailed(new HXErrorInfo(SdkConstants.adInvalidErrorCode, e.getMessage()));
                }
            }
            @Override
            public void onInitFailed(int code, String msg) {
                // The SDK's own init code and message are dropped. The failure always carries
                // initFailErrorCode.
                notifyLoadFailed(new HXErrorInfo(SdkConstants.initFailErrorCode, "sdk init fail"));
            }
        });
    }



    @Override
    public void release() {
        try {
            // The proxy is destroyed before both references are dropped. super.release runs inside
            // the same try, so an exception from destroyAd skips the base release.
            if (adControllerProxy != null) {
                adControllerProxy.destroyAd();
            }
            adControllerProxy = null;
            templateAd = null;
            super.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces any earlier listener; passing null stops the second channel of event forwarding.
     */
    public void setInteractionListener(HXNativeAdInteractionListener interactionListener){
        this.interactionListener = interactionListener;
    }

}
