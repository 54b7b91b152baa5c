/*
 * Adapts an SAAllianceAd splash to the BaseAdAdapter lifecycle. load2 checks the context and SDK
 * availability and initializes through SAAllianceInitHelper, then loadSplash needs an Activity to
 * create allianceAd and load a muted splash within loadTimeout. The SDK delivers the SASplashAd
 * object separately through the load listener. allianceAd performs the load and show, while
 * splashAd supplies the price and takes the interaction listener, so showAd needs both. Bid
 * outcomes are forwarded through SAAllianceInitHelper, and release clears both references.
 */
package com.torrotra.sdk;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.torrotra.sdk.ad.splash.inner.HXSplashAdapterListener;
import com.torrotra.sdk.ling.yt.api.SAAllianceAd;
import com.torrotra.sdk.ling.yt.api.SAAllianceAdParams;
import com.torrotra.sdk.ling.yt.api.SAAllianceAdSdk;
import com.torrotra.sdk.ling.yt.api.splash.SASplashAd;
import com.torrotra.sdk.ling.yt.api.splash.SASplashAdInteractionListener;
import com.torrotra.sdk.ling.yt.api.splash.SASplashAdLoadListener;
import com.torrotra.sdk.model.HXErrorInfo;
import com.torrotra.sdk.widget.HXContainer;

import java.util.Map;

public class SaSplashAdapter extends BaseAdAdapter {

    /**
     * Set only by a non-null load callback; having it set is all that isReady checks.
     */
    private SASplashAd splashAd;
    /**
     * Created in loadSplash and needed for showing and for bid notifications.
     */
    private SAAllianceAd allianceAd;

    private HXContainer container;


    public SaSplashAdapter(Context context, AdParams2 adParam, HXSplashAdapterListener listener) {
        super(context, adParam, listener);
    }


    /**
     * Skipped while the adapter is idle. getECPM returns a string, so "350" is reported as a price
     * of 349; a non-numeric value throws and is only printed.
     */
    @Override
    public void sendBidWin(Map<String, Object> winInfo) {
        if (status == SdkConstants.stateIdle) {
            return;
        }
        if (allianceAd != null && splashAd != null) {
            try {
                // Reported price is one below this ad's own eCPM
                int secPrice = Integer.parseInt(splashAd.getECPM()) - 1;
                SAAllianceInitHelper.getInstance().notifyBiddingWin(allianceAd, secPrice, winInfo);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Forwards lossInfo unchanged along with the current allianceAd once the adapter is past idle.
     */
    @Override
    public void sendBidLoss(Map<String, Object> lossInfo) {
        if (status == SdkConstants.stateIdle) {
            return;
        }
        SAAllianceInitHelper.getInstance().notifyBiddingLose(allianceAd, lossInfo);
    }

    /**
     * A non-numeric SDK price becomes 0 before adjustPrice is applied.
     */
    @Override
    public int getEcpm() {
        if (this.splashAd != null && status != SdkConstants.stateIdle) {
            int ecpm = 0;
            try {
                ecpm = Integer.parseInt(splashAd.getECPM());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return adjustPrice(ecpm);
        }
        return defaultEcpm;
    }

    @Override
    public boolean isReady() {
        return splashAd != null;
    }

    @Override
    public void load2() {
        if (context == null) {
            notifyLoadFailed(new HXErrorInfo(SdkConstants.contextNullErrorCode, SdkConstants.contextNullErrorCode));
            return;
        }
        if (!SAAllianceInitHelper.getInstance().isSdkAvailable()) {
            notifyLoadFailed(new HXErrorInfo(SdkConstants.sdkNotImportErrorCode, "sdk is not import"));
            return;
        }
        LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode108 + " loadSplashAd spaceId:" + spaceId);
        SAAllianceInitHelper.getInstance().init(adId, new SdkInitCallback4() {
            @Override
            public void onInitSuccess() {
                loadSplash();
            }

            @Override
            public void onInitFailed(int code, String msg) {
                // The SDK's own code and message are dropped, and a fixed init-fail code is
                // reported instead.
                notifyLoadFailed(new HXErrorInfo(SdkConstants.initFailErrorCode, "sdk init fail"));
            }
        });
    }

    private void loadSplash() {
        // createSAAllianceAd takes an Activity, so any other context fails with activityErrorCode
        // as both code and message.
        if (!(context instanceof Activity)) {
            notifyLoadFailed(new HXErrorInfo(SdkConstants.activityErrorCode, SdkConstants.activityErrorCode));
            return;
        }
        SAAllianceAdParams adParams = new SAAllianceAdParams();
        adParams.setPosId(spaceId);
        adParams.setMute(true);
        // Shake is turned off only when sensors are not allowed; otherwise the SDK's default
        // setting stays.
        if (!SAAllianceInitHelper.getInstance().isSensorAllowed()) {
            adParams.setEnableShake(false);
        }
        allianceAd = SAAllianceAdSdk.getSAAllianceAdManager().createSAAllianceAd((Activity) context);
        allianceAd.loadSASplashAd(adParams, null, loadTimeout, new SASplashAdLoadListener() {
            @Override
            public void onSplashAdLoad(SASplashAd ad) {
                // A null ad is ignored, and in that case neither success nor failure is reported
                // from this callback.
                if (ad == null) {
                    return;
                }
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode108 + " onAdLoadSucceed");
                splashAd = ad;
                notifyAdLoadSucceed();
            }

            @Override
            public void onResourceLoad() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode108 + " onResourceLoad");
            }

            @Override
            public void onError(int code, String message) {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode108 + " onError code:" + code + ";message:" + message);
                notifyLoadFailed(new HXErrorInfo(code + "", message));
            }

            // A timeout is only logged; this callback sends no failure notification.
            @Override
            public void onTimeOut() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode108 + " onTimeOut");
            }
        });
    }

    @Override
    public void showAd(ViewGroup container) {
        try {
            if (container == null) {
                notifyExposeFailed(new HXErrorInfo(SdkConstants.containerErrorCode, "container is null"));
                return;
            }
            if (context == null) {
                notifyExposeFailed(new HXErrorInfo(SdkConstants.contextNullErrorCode, SdkConstants.contextNullErrorCode));
                return;
            }
            if (this.splashAd == null || allianceAd == null) {
                notifyExposeFailed(new HXErrorInfo(SdkConstants.adNullErrorCode, "ad is null"));
                return;
            }
            // The listener is attached at show time, so exposure, click and close events start
            // only after showAd. Both skip and time-over map to notifyAdClosed.
            splashAd.setSplashAdInteractionListener(new SASplashAdInteractionListener() {
                @Override
                public void onAdSkip() {
                    LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode108 + " onAdSkip");
                    notifyAdClosed();
                }

                @Override
                public void onAdTimeOver() {
                    LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode108 + " onAdTimeOver");
                    notifyAdClosed();
                }

                @Override
                public void onAdClick() {
                    LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode108 + " onAdClick");
                    notifyAdClicked();
                }

                @Override
                public void onAdShow() {
                    LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode108 + " onAdShow");
                    notifyAdExposed();
                }
            });

            this.container = new HXContainer(context);
            FrameLayout.LayoutParams layoutParams_container = new FrameLayout.LayoutParams(width, height);
            this.container.setLayoutParams(layoutParams_container);
            // The SDK renders into the wrapper before it is attached to the host container; any
            // exception is reported with renderErrorCode.
            allianceAd.showSplash(this.container);
            container.addView(this.container);
        } catch (Exception e) {
            e.printStackTrace();
            notifyExposeFailed(new HXErrorInfo(SdkConstants.renderErrorCode, e.getMessage()));
        }

    }


    /**
     * Destroys the splash object, clears both references, then runs the base release.
     */
    @Override
    public void release() {
        if (splashAd != null) {
            splashAd.destroy();
        }
        splashAd = null;
        allianceAd = null;
        super.release();
    }

}
