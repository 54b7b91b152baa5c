/*
 * Adapts a splash ad from the imported UBiXSplashManager to the BaseAdAdapter contract. load2
 * creates the manager, registers a listener that turns its callbacks into notify calls, and starts
 * loading. showAd later renders the ad into a new HXContainer inside the caller's ViewGroup. That
 * container is kept in a field because the exposure callback adds a logo view to it, so the logo
 * appears only if showAd built the container before exposure. The manager also supplies the price
 * for getEcpm and receives the win and loss notices.
 */
package com.torrotra.sdk;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.torrotra.sdk.ad.splash.inner.HXSplashAdapterListener;
import com.torrotra.sdk.model.HXErrorInfo;
import com.torrotra.sdk.widget.HXContainer;
import com.evvolin.ssp.open.AdError;
import com.evvolin.ssp.open.UBiXAdLossInfo;
import com.evvolin.ssp.open.manager.UBiXAdManager;
import com.evvolin.ssp.open.splash.UBiXSplashAdListener;
import com.evvolin.ssp.open.splash.UBiXSplashManager;

import java.util.Map;

public class SplashAdapterKs extends BaseAdAdapter {


    /**
     * Created in load2; while null, bids, readiness and showing return early or report failure.
     */
    private UBiXSplashManager splashManager;
    /**
     * Holds the container built by showAd so that addLogoView can reach it from the exposure
     * callback.
     */
    private HXContainer container;

    public SplashAdapterKs(Context context, AdParams2 adParams, HXSplashAdapterListener adapterListener) {
        super(context, adParams, adapterListener);

    }


    @Override
    public void sendBidWin(Map<String, Object> customData) {
        if (status == SdkConstants.stateIdle) {
            return;
        }
        if (splashManager == null) {
            return;
        }
        try {
            // The win notice carries the manager's own price; customData is not used.
            splashManager.winNotice(splashManager.getPrice());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getEcpm() {
        int ecpm = defaultEcpm;
        try {
            if (splashManager != null && status != SdkConstants.stateIdle) {
                // The SDK price is cast to int before adjustPrice is applied.
                ecpm = (int) splashManager.getPrice();
                ecpm = adjustPrice(ecpm);
            }
        } catch (Exception e) {
            return defaultEcpm;
        }
        return ecpm;
    }

    @Override
    public void sendBidLoss(Map<String, Object> customData) {
        if (status == SdkConstants.stateIdle) {
            return;
        }
        if (splashManager == null) {
            return;
        }
        if (customData == null) {
            return;
        }
        try {
            UBiXAdLossInfo ubixLossInfo = new UBiXAdLossInfo();
            //loss_reason
            if (customData.containsKey("lossReason")) {
                // Must be an Integer; otherwise the cast throws inside the try and no loss notice
                // is sent. Reason 1 maps to "104", 2 to "101", and any other value, e.g. 7, to
                // "106".
                int reason = (int) customData.get("lossReason");
                switch (reason) {
                    case 1:
                        ubixLossInfo.lossReason = "104";
                        break;
                    case 2:
                        ubixLossInfo.lossReason = "101";
                        break;
                    default:
                        ubixLossInfo.lossReason = "106";
                        break;
                }
            }

            //win_price
            if (customData.containsKey("winPrice")) {
                // Stored as an int; a missing key leaves the field at its default.
                ubixLossInfo.winPrice = (int) customData.get("winPrice");
            }

            //win_adn_id
            ubixLossInfo.winPlatform = "other";
            // The winning platform is reported as "other" on every loss notice.
            splashManager.lossNotice(ubixLossInfo);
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
        if (!UbixSdkManager.getInstance().isSdkAvailable()) {
            notifyLoadFailed(new HXErrorInfo(SdkConstants.sdkNotImportErrorCode, "sdk is not import"));
            return;
        }
        LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode103 + " loadSplashAd spaceId:" + spaceId);
        // The SDK is initialized with adId before the splash manager is created.
        UbixSdkManager.getInstance().initSdk(adId);
        splashManager = UBiXAdManager.createSpreadAd();
        // The listener is handed to loadSplashAd before loadAd is called on the same manager.
        splashManager.loadSplashAd(context, spaceId, new UBiXSplashAdListener() {
            @Override
            public void onAdClicked() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode103 + " onAdClicked");
                notifyAdClicked();
            }

            @Override
            public void onAdClosed() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode103 + " onAdClosed");
                notifyAdClosed();
            }

            @Override
            public void onAdExposeFailed(AdError error) {
                String addCode = null;
                String addMsg = null;
                if (error != null) {
                    // The error code is converted to a String; a null error leaves both values
                    // null.
                    addCode = "" + error.getErrorCode();
                    addMsg = error.getErrorMessage();
                }
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode103 + " onAdExposeFailed code:" + addCode + ";message:" + addMsg);
                notifyExposeFailed(new HXErrorInfo(addCode, addMsg));
            }

            @Override
            public void onAdExposed() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode103 + " onAdExposed");
                // The logo is added before the exposure is reported, and only when showAd has
                // already built the container.
                addLogoView();
                notifyAdExposed();
            }

            @Override
            public void onAdLoadFailed(AdError error) {
                String addCode = null;
                String addMsg = null;
                if (error != null) {
                    addCode = "" + error.getErrorCode();
                    addMsg = error.getErrorMessage();
                }
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode103 + " onAdLoadFailed code:" + addCode + ";message:" + addMsg);
                notifyLoadFailed(new HXErrorInfo(addCode, addMsg));
            }

            @Override
            public void onAdLoadSucceed() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode103 + " onAdLoadSucceed");
                notifyAdLoadSucceed();
            }

            @Override
            public void onAdResponseSucceed() {
                // Only logged; load success is reported from onAdLoadSucceed.
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode103 + " onAdResponseSucceed");
            }

            @Override
            public void onAdSkipped() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode103 + " onAdSkipped");
                // Skip is reported through its own notification, apart from close.
                notifySplashSkipped();
            }
        });
        if (splashManager != null) {
            splashManager.loadAd();
        }
    }

    @Override
    public boolean isReady() {
        if (splashManager == null) {
            return false;
        }
        // Readiness is the manager's own validity check.
        return splashManager.isValid();
    }

    @Override
    public void showAd(ViewGroup container) {
        try {
            // Checks run container, manager, validity, context; the first failure reports an
            // expose failure with its code and nothing is added to the view tree.
            if (container == null) {
                notifyExposeFailed(new HXErrorInfo(SdkConstants.containerErrorCode, "container is null"));
                return;
            }

            if (splashManager == null) {
                notifyExposeFailed(new HXErrorInfo(SdkConstants.adNullErrorCode, "ad is null"));
                return;
            }
            if (!splashManager.isValid()) {
                notifyExposeFailed(new HXErrorInfo(SdkConstants.adInvalidErrorCode, "ad is not valid"));
                return;
            }
            if (context == null) {
                notifyExposeFailed(new HXErrorInfo(SdkConstants.contextNullErrorCode, SdkConstants.contextNullErrorCode));
                return;
            }
            // A new container sized to the adapter's width and height replaces any earlier one;
            // the ad is shown into it before it is attached to the caller's ViewGroup.
            this.container = new HXContainer(context);
            FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(width, height);
            this.container.setLayoutParams(contentParams);
            this.splashManager.showAd(this.container);
            container.addView(this.container);
        } catch (Exception e) {
            e.printStackTrace();
            // Exceptions while showing become a render error carrying the exception message.
            notifyExposeFailed(new HXErrorInfo(SdkConstants.renderErrorCode, e.getMessage()));
        }

    }


    @Override
    public void release() {
        if (splashManager != null) {
            // Destroys the manager, then lets the base class release.
            splashManager.destroy();
        }
        super.release();
    }

    /**
     * Called only from onAdExposed; returns quietly when there is no container or context.
     */
    private void addLogoView() {
        try {
            // Read into a local once so the rest of the method uses one container.
            HXContainer container = this.container;
            if (container == null) {
                return;
            }
            if (this.context == null) {
                return;
            }

            ImageView logoView = new ImageView(this.context);
            logoView.setScaleType(ImageView.ScaleType.FIT_XY);
            // ad label image from local resources, placed in the bottom-left corner
            int drawId = ResourceUtils.getDrawableId(this.context, SdkConstants.logoResName);
            // A zero id means the drawable was not found; the ImageView is still added, only
            // without an image.
            if (drawId != 0) {
                logoView.setImageResource(drawId);
            }
            // The size and margins are raw pixels, not dp.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(220, 120);
            layoutParams.leftMargin = 15;
            layoutParams.bottomMargin = 105;
            layoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
            // Placed at the bottom-left of the splash container, 220 by 120 with a left margin of
            // 15 and a bottom margin of 105.
            container.addView(logoView, layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
