/*
 * Adapts an external splash ad SDK to BaseAdAdapter. load2 builds a one-ad slot sized to the
 * adapter's width and height and starts an event loader with the load timeout. The ad is kept, and
 * success reported, only when the SDK says it has rendered. showAd attaches interaction callbacks,
 * renders the ad into a new container sized the same way, and adds that container to the caller's
 * view group. Bidding and eCPM read the kept ad, and release destroys the loader.
 */
package com.torrotra.sdk;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.torrotra.sdk.ad.splash.inner.HXSplashAdapterListener;
import com.torrotra.sdk.ling.core.ad.LhAdSlot;
import com.torrotra.sdk.ling.core.ad.splash.ISplashAd;
import com.torrotra.sdk.ling.core.ad.splash.SplashAdEventLoader;
import com.torrotra.sdk.ling.core.ad.splash.SplashAdLoadListener;
import com.torrotra.sdk.ling.core.ad.splash.SplashInteractionListener;
import com.torrotra.sdk.ling.core.utils.AdError;
import com.torrotra.sdk.ling.core.utils.ResultBean;
import com.torrotra.sdk.model.HXErrorInfo;
import com.torrotra.sdk.widget.HXContainer;

import java.util.Map;

public class SplashAdapter2 extends BaseAdAdapter {
    /**
     * Set only in onRenderSuccess, and release does not clear it.
     */
    private ISplashAd splashAd;
    /**
     * Kept so release can destroy the loader.
     */
    private SplashAdEventLoader eventLoader;
    private HXContainer container;

    public SplashAdapter2(Context context, com.torrotra.sdk.AdParams2 adParams, HXSplashAdapterListener adapterListener) {
        super(context, adParams, adapterListener);
    }

    @Override
    public boolean isReady() {
        if (splashAd == null) {
            return false;
        }
        return splashAd.isAdValid();
    }

    @Override
    public void load2() {
        if (context == null) {
            notifyLoadFailed(new HXErrorInfo(SdkConstants.contextNullErrorCode, SdkConstants.contextNullErrorCode));
            return;
        }
        if (!LingSdkManager.getInstance().isSdkAvailable()) {
            notifyLoadFailed(new HXErrorInfo(SdkConstants.sdkNotImportErrorCode, "sdk is not import"));
            return;
        }
        LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode102 + " loadSplashAd spaceId:" + spaceId);
        LingSdkManager.getInstance().init(adId);
        // Requests one ad (fetch count 1) at the adapter's width and height.
        LhAdSlot adSlot = (new LhAdSlot.Builder()).setPid(spaceId).setFetchCount(1).setWidth(width).setHeight(height).build();
        eventLoader = new SplashAdEventLoader(context, adSlot, new SplashAdLoadListener<ISplashAd>() {
            @Override
            public void onLoadFail(AdError adError) {
                String code = null;
                String message = null;
                if (adError != null) {
                    code = "" + adError.getCode();
                    message = adError.getMessage();
                }
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode102 + " onLoadFail code:" + code + ";message:" + message);
                notifyLoadFailed(new HXErrorInfo(code, message));
            }

            @Override
            public void onAdFail(ISplashAd ad, AdError adError, int status) {
                String code = null;
                String message = null;
                if (adError != null) {
                    code = "" + adError.getCode();
                    message = adError.getMessage();
                }
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode102 + " onAdFail code:" + code + ";message:" + message);
                notifyLoadFailed(new HXErrorInfo(code, message));
            }

            @Override
            public void onRenderSuccess(ISplashAd data) {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode102 + " onRenderSuccess");
                // Render, not load, marks the ad usable: onLoadSuccess below only logs.
                splashAd = data;
                notifyAdLoadSucceed();
            }

            @Override
            public void onLoadSuccess(ISplashAd data) {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode102 + " onLoadSuccess");
            }
        }, loadTimeout);
        eventLoader.loadAd();
    }

    /**
     * Checks run in the order container, ad presence, validity; each failure is reported as an
     * expose failure and nothing is added to the view group.
     */
    @Override
    public void showAd(ViewGroup viewGroup) {
        try {
            if (viewGroup == null) {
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
            // The listener is attached before showAd, so events raised during showing are
            // forwarded.
            splashAd.setInteractionListener(new SplashInteractionListener() {
                @Override
                public void onAdExposure() {
                    LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode102 + " onAdExposure");
                    notifyAdExposed();
                }

                @Override
                public void onAdClicked() {
                    LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode102 + " onAdClicked");
                    notifyAdClicked();
                }

                @Override
                public void onSkip() {
                    LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode102 + " onSkip");
                }

                @Override
                public void onTimeOver() {
                    LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode102 + " onTimeOver");
                }

                @Override
                public void onTick(long l) {

                }

                @Override
                public void onAdClosed() {
                    LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode102 + " onAdClosed");
                    notifyAdClosed();
                }
            });
            // This context check comes after the listener is set, so a null context leaves the
            // listener attached but shows nothing.
            if (context == null) {
                notifyExposeFailed(new HXErrorInfo(SdkConstants.contextNullErrorCode, SdkConstants.contextNullErrorCode));
                return;
            }
            container = new HXContainer(context);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
            container.setLayoutParams(params);
            // The ad renders into the container before the container joins the view group; any
            // throwable from either step becomes an expose failure with renderErrorCode.
            splashAd.showAd(container);
            viewGroup.addView(container);
        } catch (Throwable t) {
            t.printStackTrace();
            notifyExposeFailed(new HXErrorInfo(SdkConstants.renderErrorCode, t.getMessage()));
        }
    }

    @Override
    public void sendBidWin(Map<String, Object> winInfo) {
        if (status == SdkConstants.stateIdle) {
            return;
        }
        try {
            if (splashAd == null) {
                return;
            }
            if (winInfo == null) {
                return;
            }
            // The whole win map is passed on together with the ad; its keys are not read here.
            LingSdkManager.getInstance().notifyWin(winInfo, splashAd);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void sendBidLoss(Map<String, Object> lossInfo) {
        if (status == SdkConstants.stateIdle) {
            return;
        }
        try {
            if (splashAd == null) {
                return;
            }
            if (lossInfo == null) {
                return;
            }
            LingSdkManager.getInstance().notifyLoss(lossInfo, splashAd);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public int getEcpm() {
        try {
            if (splashAd == null || status == SdkConstants.stateIdle) {
                return defaultEcpm;
            }
            // The price is text rounded to the nearest integer: "12.6" gives 13 and "12.4" gives
            // 12. A null or non-numeric price is caught and leaves 0, so adjustPrice(0) is
            // returned rather than defaultEcpm.
            ResultBean resultBean = splashAd.getData();
            if (resultBean == null) {
                return defaultEcpm;
            }
            String price = resultBean.getEcpm();
            int ptp = 0;
            try {
                ptp = (int) Math.round(Double.parseDouble(price));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return adjustPrice(ptp);
        } catch (Exception e) {
            return defaultEcpm;
        }
    }

    @Override
    public void release() {
        // Only the loader is destroyed and cleared; splashAd and container keep their references.
        if (eventLoader != null) {
            eventLoader.destroy();
        }
        eventLoader = null;
        super.release();
    }
}
