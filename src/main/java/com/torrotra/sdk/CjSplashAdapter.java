/*
 * Adapts a CJSplash splash ad to the BaseAdAdapter lifecycle. load2 checks the context and SDK
 * availability, then initializes through AdSdkInitializer2, and only on init success does loadCjAd
 * create the ad and route its callbacks into the base notify methods. showAd wraps the ad in a new
 * HXContainer and hands it to the SDK with the host Activity; when the SDK later reports onShow, a
 * logo is overlaid on that same container. splashAd and adContainer are shared by loading,
 * showing, the logo overlay and release, so showAd must run before onShow for the logo to appear.
 */
package com.torrotra.sdk;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.torrotra.sdk.ad.splash.inner.HXSplashAdapterListener;
import com.torrotra.sdk.ling.CJSplash;
import com.torrotra.sdk.ling.listener.CJSplashListener;
import com.torrotra.sdk.model.HXErrorInfo;
import com.torrotra.sdk.widget.HXContainer;

import java.util.Map;

public class CjSplashAdapter extends BaseAdAdapter {

    /**
     * Created by loadCjAd and read by getEcpm, isReady and showAd; release destroys it and sets it
     * back to null.
     */
    private CJSplash splashAd;

    /**
     * Rebuilt on each showAd call before the SDK is asked to show; addLogoView draws into
     * whichever container was built last.
     */
    private HXContainer adContainer;

    public CjSplashAdapter(Context context, AdParams2 adParam, HXSplashAdapterListener listener) {
        super(context, adParam, listener);
    }


    /**
     * Bid results are not forwarded to CJSplash, so both win and loss calls return without effect.
     */
    @Override
    public void sendBidWin(Map<String, Object> winInfo) {

    }

    @Override
    public void sendBidLoss(Map<String, Object> lossInfo) {

    }


    /**
     * Uses the SDK price through adjustPrice only when an ad exists and the adapter is past idle;
     * otherwise, or if the SDK call throws, defaultEcpm is returned.
     */
    @Override
    public int getEcpm() {
        try {
            if (this.splashAd != null && status != SdkConstants.stateIdle) {
                return adjustPrice(splashAd.getEcpm());
            }
        } catch (Exception e) {
        }
        return defaultEcpm;
    }

    /**
     * Ready requires both a created ad and the SDK's own validity check.
     */
    @Override
    public boolean isReady() {
        if (splashAd == null) {
            return false;
        }
        return splashAd.isValid();
    }

    /**
     * Loading happens only inside onInitSuccess, so loadCjAd never runs before the SDK has
     * finished initializing.
     */
    @Override
    public void load2() {
        if (context == null) {
            // The context error code is used as both the code and the message.
            notifyLoadFailed(new HXErrorInfo(SdkConstants.contextNullErrorCode, SdkConstants.contextNullErrorCode));
            return;
        }
        if (!AdSdkInitializer2.getInstance().isSdkAvailable()) {
            notifyLoadFailed(new HXErrorInfo(SdkConstants.sdkNotImportErrorCode, "sdk is not import"));
            return;
        }
        LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode107 + " loadSplashAd spaceId:" + spaceId);
        AdSdkInitializer2.getInstance().init(adId, new SdkInitCallback3() {
            @Override
            public void onInitSuccess() {
                loadCjAd();
            }

            @Override
            public void onInitFail(int code, String msg) {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode107 + " onInitFail code:" + code + ";message:" + msg);
                notifyLoadFailed(new HXErrorInfo(String.valueOf(code), msg));
            }
        });
    }

    /**
     * Each call replaces splashAd with a new instance, so later price, readiness and show calls
     * act on the latest load.
     */
    private void loadCjAd() {
        try {
            splashAd = new CJSplash();
            splashAd.loadAd(context, spaceId, height, width, new CJSplashListener() {
                @Override
                public void onLoad() {
                    LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode107 + " onLoad");
                    notifyAdLoadSucceed();
                }

                @Override
                public void onShow() {
                    LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode107 + " onShow");
                    // The logo is added before notifyAdExposed, so exposure listeners already see
                    // it in the container.
                    addLogoView();
                    notifyAdExposed();
                }

                @Override
                public void onClick() {
                    LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode107 + " onClick");
                    notifyAdClicked();
                }

                @Override
                public void onClose() {
                    LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode107 + " onClose");
                    notifyAdClosed();
                }

                @Override
                public void onError(String code, String message) {
                    LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode107 + " onError code:" + code + ";message:" + message);
                    // Every SDK error is reported as a load failure, including one that arrives
                    // after the ad was shown.
                    notifyLoadFailed(new HXErrorInfo(code, message));
                }
            });
        } catch (Exception e) {
            // Exceptions from creating or loading the ad are printed and reported as a load
            // failure.
            e.printStackTrace();
            notifyLoadFailed(new HXErrorInfo(SdkConstants.adNullErrorCode, e.getMessage()));
        }
    }

    /**
     * Overlays a 220 by 120 pixel image in the bottom-right corner with 15 pixel margins;
     * FrameLayout.LayoutParams takes raw pixels, so its on-screen size varies with screen density.
     */
    private void addLogoView() {
        try {
            // adContainer stays null until showAd has run, so an onShow that arrives earlier adds
            // no logo.
            if (adContainer == null || context == null) {
                return;
            }
            ImageView logo = new ImageView(context);
            logo.setScaleType(ImageView.ScaleType.FIT_XY);
            int logoDrawableId = ResourceUtils.getDrawableId(context, SdkConstants.logoResName);
            // A resource id of 0 means the drawable was not found; the ImageView is still added,
            // just without an image.
            if (logoDrawableId != 0) {
                logo.setImageResource(logoDrawableId);
            }
            FrameLayout.LayoutParams logoParam = new FrameLayout.LayoutParams(220, 120);
            logoParam.rightMargin = 15;
            logoParam.bottomMargin = 15;
            logoParam.gravity = Gravity.RIGHT | Gravity.BOTTOM;
            adContainer.addView(logo, logoParam);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks run in order: container, ad presence, validity, context. The first one that fails
     * sends a single expose failure and returns.
     */
    @Override
    public void showAd(ViewGroup container) {
        try {
            if (container == null) {
                notifyExposeFailed(new HXErrorInfo(SdkConstants.containerErrorCode, "container is null"));
                return;
            }
            if (this.splashAd == null) {
                notifyExposeFailed(new HXErrorInfo(SdkConstants.adNullErrorCode, "ad is null"));
                return;
            }
            if (!splashAd.isValid()) {
                notifyExposeFailed(new HXErrorInfo(SdkConstants.adInvalidErrorCode, "ad is not valid"));
                return;
            }
            if (context == null) {
                notifyExposeFailed(new HXErrorInfo(SdkConstants.contextNullErrorCode, SdkConstants.contextNullErrorCode));
                return;
            }
            // A fresh container is built per call and sized to the adapter's width and height in
            // pixels.
            adContainer = new HXContainer(context);
            FrameLayout.LayoutParams layoutParams_container = new FrameLayout.LayoutParams(width, height);
            adContainer.setLayoutParams(layoutParams_container);
            Context containerContext = container.getContext();
            if (containerContext instanceof Activity) {
                // The SDK is asked to show only when the container's context is an Activity.
                // Otherwise adContainer is not added and an expose failure is reported.
                splashAd.showAd((Activity) containerContext, adContainer);
            } else {
                notifyExposeFailed(new HXErrorInfo(SdkConstants.containerErrorCode, "container context is not an Activity"));
                return;
            }
            // The wrapper is attached to the host only after the SDK show call returns without
            // throwing.
            container.addView(adContainer);
        } catch (Exception e) {
            e.printStackTrace();
            notifyExposeFailed(new HXErrorInfo(SdkConstants.renderErrorCode, e.getMessage()));
        }

    }


    /**
     * Destroys the SDK ad before clearing it, then lets the base class release its own state.
     */
    @Override
    public void release() {
        if (splashAd != null) {
            splashAd.destroy();
        }
        splashAd = null;
        super.release();
    }

}
