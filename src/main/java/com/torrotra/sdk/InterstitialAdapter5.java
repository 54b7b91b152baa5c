/*
 * Adapts a CJInterstitial ad to the BaseAdAdapter contract. load2 checks the context and asks
 * AdSdkInitializer2 whether the SDK is available. It then initializes that SDK with adId, and on
 * success calls startLoad, which creates a new CJInterstitial and loads it for spaceId. The ad's
 * callbacks are relayed to the inherited notify methods. attachContext shows the ad in an
 * Activity, getEcpm and isReady read the stored instance, and release destroys it. attachContext
 * reports an expose failure when no instance has been created yet.
 */
package com.torrotra.sdk;

import android.app.Activity;
import android.content.Context;

import com.torrotra.sdk.ad.interstitial.inner.HXInterstitialAdapterListener;
import com.torrotra.sdk.ling.CJInterstitial;
import com.torrotra.sdk.ling.listener.CJInterstitialListener;
import com.torrotra.sdk.model.HXErrorInfo;

import java.util.Map;

/**
 * CJ 插屏广告适配器
 */
public class InterstitialAdapter5 extends BaseAdAdapter {

    /**
     * isReady checks this reference together with adLoaded, so the instance counts as ready only
     * once its load has finished.
     */
    private CJInterstitial interstitialAd;

    /**
     * Cleared at the start of every load and set only by the onLoad callback, so a reload makes
     * the adapter unready until the new ad arrives.
     */
    private boolean adLoaded;

    public InterstitialAdapter5(Context context, AdParams2 adParams, HXInterstitialAdapterListener adListener) {
        super(context, adParams, adListener);
    }

    /**
     * Static entry point called from the init-success callback to begin the actual load on the
     * given adapter.
     */
    public static void startLoad(InterstitialAdapter5 adapter) {
        adapter.loadInterstitial();
    }

    private void loadInterstitial() {
        try {
            // Reset before the new instance is assigned so isReady stays false while the
            // replacement is loading.
            adLoaded = false;
            interstitialAd = new CJInterstitial();
            // Each CJ callback logs with the adCode107 prefix and relays to the matching notify
            // method; onError is treated as a load failure carrying the SDK's code and message.
            interstitialAd.loadAd(context, spaceId, new CJInterstitialListener() {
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
                    notifyLoadFailed(new HXErrorInfo(code, message));
                }

                @Override
                public void onLoad() {
                    LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode107 + " onLoad");
                    // Marked loaded before notifying, so a listener that calls isReady inside the
                    // success callback sees true.
                    adLoaded = true;
                    notifyAdLoadSucceed();
                }

                @Override
                public void onShow() {
                    LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode107 + " onShow");
                    notifyAdExposed();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // An exception while creating the ad or starting its load becomes a load failure with
            // renderErrorCode and the exception message.
            notifyLoadFailed(new HXErrorInfo(SdkConstants.renderErrorCode, e.getMessage()));
        }
    }

    @Override
    public void load2() {
        // Without a context no load is attempted; the error code string is used as both code and
        // message.
        if (context == null) {
            notifyLoadFailed(new HXErrorInfo(SdkConstants.contextNullErrorCode, SdkConstants.contextNullErrorCode));
            return;
        }

        boolean isSdkAvailable = AdSdkInitializer2.getInstance().isSdkAvailable();
        if (!isSdkAvailable) {
            notifyLoadFailed(new HXErrorInfo(SdkConstants.sdkNotImportErrorCode, "sdk is not import"));
            return;
        }

        LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode107 + " loadInterstitialAd spaceId:" + spaceId);

        // Loading starts only inside onInitSuccess; an init failure reports the SDK's numeric code
        // as a string, so code 3 becomes "3".
        AdSdkInitializer2.getInstance().init(adId, new SdkInitCallback3() {
            @Override
            public void onInitFail(int code, String message) {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode107 + " onInitFail code:" + code + ";message:" + message);
                notifyLoadFailed(new HXErrorInfo(String.valueOf(code), message));
            }

            @Override
            public void onInitSuccess() {
                startLoad(InterstitialAdapter5.this);
            }
        });
    }

    @Override
    public void attachContext(Context context) {
        try {
            if (context == null) {
                notifyExposeFailed(new HXErrorInfo(SdkConstants.contextNullErrorCode, "context is null"));
                return;
            }

            // Checks run in the order context, instance, Activity type, so a null context is
            // reported before a missing ad.
            if (interstitialAd == null) {
                notifyExposeFailed(new HXErrorInfo(SdkConstants.adNullErrorCode, "ad is null"));
                return;
            }

            if (!(context instanceof Activity)) {
                notifyExposeFailed(new HXErrorInfo(SdkConstants.activityErrorCode, "context is not activity"));
                return;
            }

            // showAd takes an Activity, which is why a plain Context was rejected above with
            // activityErrorCode.
            interstitialAd.showAd((Activity) context);
        } catch (Exception e) {
            e.printStackTrace();
            notifyExposeFailed(new HXErrorInfo(SdkConstants.renderErrorCode, e.getMessage()));
        }
    }

    @Override
    public void release() {
        try {
            if (interstitialAd != null) {
                interstitialAd.destroy();
            }

            // Cleared even when destroy was skipped, so afterwards isReady returns false and
            // getEcpm falls back to defaultEcpm.
            interstitialAd = null;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Called outside the try block, so the base release still runs if destroy throws.
        super.release();
    }

    @Override
    public int getEcpm() {
        try {
            // The SDK price is used only once an instance exists and status has left stateIdle,
            // and then passes through adjustPrice; otherwise, or if reading it throws, defaultEcpm
            // is returned.
            if (interstitialAd != null && status != SdkConstants.stateIdle) {
                return adjustPrice(interstitialAd.getEcpm());
            }

            return defaultEcpm;
        } catch (Exception e) {
        }

        return defaultEcpm;
    }

    @Override
    public boolean isReady() {
        // Both conditions matter: an instance exists from the start of a load, but adLoaded
        // becomes true only in onLoad.
        return interstitialAd != null && adLoaded;
    }

    @Override
    public void sendBidWin(Map<String, Object> extraInfo) {
        String tag = SdkConstants.logTag;
    }

    @Override
    public void sendBidLoss(Map<String, Object> extraInfo) {
        String tag = SdkConstants.logTag;
    }
}
