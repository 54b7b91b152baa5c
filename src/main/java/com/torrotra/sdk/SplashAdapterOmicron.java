/*
 * Adapts a splash ad loaded through SplashAdEventLoader to the BaseAdAdapter contract. load2
 * builds the loader with a one-ad slot and a timeout; the ad object is stored only when the SDK
 * reports it rendered, and that render callback, not plain load success, signals load success.
 * Readiness, price and bid notices then read splashAd, and showAd attaches an interaction
 * listener, builds an HXContainer and shows the ad into it inside the caller's ViewGroup. Win and
 * loss notices go through the SDK manager singleton with the caller's customData.
 */
package com.torrotra.sdk;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.torrotra.sdk.ad.splash.inner.HXSplashAdapterListener;
import com.torrotra.sdk.model.HXErrorInfo;
import com.torrotra.sdk.widget.HXContainer;
import com.meishu.sdk.core.ad.MsAdSlot;
import com.meishu.sdk.core.ad.splash.ISplashAd;
import com.meishu.sdk.core.ad.splash.SplashAdEventLoader;
import com.meishu.sdk.core.ad.splash.SplashAdLoadListener;
import com.meishu.sdk.core.ad.splash.SplashInteractionListener;
import com.meishu.sdk.core.utils.AdError;
import com.meishu.sdk.core.utils.ResultBean;

import java.util.Map;

public class SplashAdapterOmicron extends BaseAdAdapter {

    /**
     * Kept so that release can destroy it.
     */
    private SplashAdEventLoader eventLoader;
    /**
     * Set only in onRenderSuccess; stays null when a load never renders.
     */
    private ISplashAd splashAd;
    /**
     * Holds the container created by showAd.
     */
    private HXContainer container;

    public SplashAdapterOmicron(Context context, AdParams2 adParams, HXSplashAdapterListener adapterListener) {
        super(context, adParams, adapterListener);
    }


    @Override
    public void sendBidWin(Map<String, Object> customData) {
        if (status == SdkConstants.stateIdle) {
            return;
        }
        try {
            if (splashAd != null) {
                if (customData != null) {
                    // Both customData and the ad are passed on; the manager does any mapping of
                    // customData.
                    MeishuSdkManager.getInstance().sendWinNotice(customData, splashAd);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void sendBidLoss(Map<String, Object> customData) {
        if (status == SdkConstants.stateIdle) {
            return;
        }
        try {
            if (splashAd != null) {
                if (customData != null) {
                    MeishuSdkManager.getInstance().sendLossNotice(customData, splashAd);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void load2() {
        if (context == null) {
            notifyLoadFailed(new HXErrorInfo(SdkConstants.contextNullErrorCode, SdkConstants.contextNullErrorCode));
            return;
        }
        if (!MeishuSdkManager.getInstance().isSdkAvailable()) {
            notifyLoadFailed(new HXErrorInfo(SdkConstants.sdkNotImportErrorCode, "sdk is not import"));
            return;
        }
        LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode119 + " loadSplashAd spaceId:" + spaceId);
        MeishuSdkManager.getInstance().init(adId);
        // One ad is fetched, sized to the adapter's width and height.
        MsAdSlot adSlot = new MsAdSlot.Builder().setPid(spaceId).setFetchCount(1).setWidth(width).setHeight(height).build();
        eventLoader = new SplashAdEventLoader(context, adSlot, new SplashAdLoadListener() {
            @Override
            public void onLoadSuccess(ISplashAd listAD) {
                // Load success without render only logs; splashAd is not set here.
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode119 + " onLoadSuccess");
            }

            @Override
            public void onLoadFail(AdError error) {
                String code = null;
                String msg = null;
                if (error != null) {
                    code = "" + error.getCode();
                    msg = error.getMessage();
                }
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode119 + " onLoadFail code:" + code + ";message:" + msg);
                notifyLoadFailed(new HXErrorInfo(code, msg));
            }

            @Override
            public void onRenderSuccess(ISplashAd listAD) {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode119 + " onRenderSuccess");
                // The rendered ad is stored before success is reported, so a listener that then
                // calls isReady or getEcpm sees it.
                splashAd= listAD;
                notifyAdLoadSucceed();
            }

            // Ad failures reported here are reported as load failures.
            @Override
            public void onAdFail(ISplashAd listAD, AdError error, int i) {
                String code = null;
                String msg = null;
                if (error != null) {
                    code = "" + error.getCode();
                    msg = error.getMessage();
                }
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode119 + " onAdFail code:" + code + ";message:" + msg);
                // The failing ad and the int argument are not used.
                notifyLoadFailed(new HXErrorInfo(code, msg));
            }
        }, loadTimeout);
        eventLoader.loadAd();
    }

    @Override
    public boolean isReady() {
        if (splashAd == null) {
            return false;
        }
        // Readiness is the ad's own validity check; false until rendering has succeeded.
        return splashAd.isAdValid();
    }

    @Override
    public int getEcpm() {
        int ecpm = defaultEcpm;
        try {
            if (splashAd != null && status != SdkConstants.stateIdle) {
                ResultBean bean = splashAd.getData();
                if (bean == null) {
                    // A missing data bean returns defaultEcpm without going through adjustPrice.
                    return ecpm;
                }
                String ecpmStr = bean.getEcpm();
                ecpm = 0;
                try {
                    // The decimal price string is rounded, e.g. "8.4" gives 8; a null or malformed
                    // string throws, is caught and leaves 0, which still goes through adjustPrice.
                    ecpm = (int) Math.round(Double.parseDouble(ecpmStr));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ecpm = adjustPrice(ecpm);
            }
        } catch (Exception e) {
            return defaultEcpm;
        }
        return ecpm;
    }

    @Override
    public void showAd(ViewGroup container) {
        try {
            // Checks run container, ad, validity; the first failure reports an expose failure with
            // its code.
            if (container == null) {
                notifyExposeFailed(new HXErrorInfo(SdkConstants.containerErrorCode, "container is null"));
                return;
            }

            if (splashAd == null) {
                notifyExposeFailed(new HXErrorInfo(SdkConstants.adNullErrorCode, "ad is null"));
                return;
            }
            if (!splashAd.isAdValid()) {
                notifyExposeFailed(new HXErrorInfo(SdkConstants.adInvalidErrorCode, "ad is not valid"));
                return;
            }
            // The interaction listener is set before the context check, so it is attached even
            // when showing then stops on a null context.
            splashAd.setInteractionListener(new SplashInteractionListener() {
                @Override
                public void onAdExposure() {
                    LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode119 + " onAdExposure");
                    notifyAdExposed();
                }

                @Override
                public void onAdClicked() {
                    LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode119 + " onAdClicked");
                    notifyAdClicked();
                }

                // Timer end and skip only log; closing is reported from onAdClosed.
                public void onTimeOver() {
                    LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode119 + " onTimeOver");
                }

                public void onSkip() {
                    LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode119 + " onSkip");
                }

                @Override
                public void onAdClosed() {
                    LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode119 + " onAdClosed");
                    notifyAdClosed();
                }

                // Ticks are ignored.
                public void onTick(long l) {

                }
            });
            if (context == null) {
                notifyExposeFailed(new HXErrorInfo(SdkConstants.contextNullErrorCode, SdkConstants.contextNullErrorCode));
                return;
            }
            // The ad is shown into a new container sized width by height, which is then added to
            // the caller's ViewGroup.
            this.container = new HXContainer(context);
            FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(width, height);
            this.container.setLayoutParams(contentParams);
            this.splashAd.showAd(this.container);

            container.addView(this.container);
        } catch (Throwable e) {
            e.printStackTrace();
            notifyExposeFailed(new HXErrorInfo(SdkConstants.renderErrorCode, e.getMessage()));
        }

    }


    @Override
    public void release() {
        if (eventLoader != null) {
            // Destroys and drops the loader; the base release runs afterwards.
            eventLoader.destroy();
        }
        eventLoader = null;
        super.release();
    }
}
