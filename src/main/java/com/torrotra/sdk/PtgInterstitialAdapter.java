/*
 * Adapts a third-party interstitial ad to the shared BaseAdAdapter lifecycle. load2 checks the
 * context and whether the SDK is present. It then hands a task to ExecutorUtils that initializes
 * the SDK with adId and token and loads the ad for spaceId; a successful load stores the ad in
 * interactionAd. attachContext later installs the event listener and shows the ad on an Activity.
 * Bid reports, getEcpm, isReady and release all act on interactionAd.
 */
package com.torrotra.sdk;

import android.app.Activity;
import android.content.Context;

import com.torrotra.sdk.ad.interstitial.inner.HXInterstitialAdapterListener;
import com.torrotra.sdk.model.HXErrorInfo;
import com.ptg.adsdk.lib.PtgAdSdk;
import com.ptg.adsdk.lib.interf.PtgInteractionAd;
import com.ptg.adsdk.lib.model.AdError;
import com.ptg.adsdk.lib.model.AdSlot;
import com.ptg.adsdk.lib.provider.PtgAdNative;

import java.util.Map;

public class PtgInterstitialAdapter extends BaseAdAdapter {
    private PtgInteractionAd interactionAd;

    public PtgInterstitialAdapter(Context context, AdParams2 adParams, HXInterstitialAdapterListener listener) {
        super(context, adParams, listener);
    }

    /**
     * These static accessors pass adId and token to the SDK init as the app id and app key.
     */
    public static String getAppId(PtgInterstitialAdapter adapter) {
        return adapter.adId;
    }

    public static String getAppKey(PtgInterstitialAdapter adapter) {
        return adapter.token;
    }

    public static void startLoad(PtgInterstitialAdapter adapter) {
        adapter.loadInterstitial();
    }

    /**
     * Stores the loaded ad on the adapter and returns the same object.
     */
    public static PtgInteractionAd setInteractionAd(PtgInterstitialAdapter adapter, PtgInteractionAd ad) {
        adapter.interactionAd = ad;
        return ad;
    }

    @Override
    public void load2() {
        if (context == null) {
            notifyLoadFailed(new HXErrorInfo(SdkConstants.contextNullErrorCode, SdkConstants.contextNullErrorCode));
            return;
        }
        if (!PtgSdkManager.getInstance().isSdkAvailable()) {
            notifyLoadFailed(new HXErrorInfo(SdkConstants.sdkNotImportErrorCode, "sdk is not import"));
            return;
        }
        // Init and load run together on the executor, in that order, so the load never starts
        // before init returns.
        ExecutorUtils.execute(new Runnable() {
            @Override
            public void run() {
                PtgSdkManager.getInstance().init(getAppId(PtgInterstitialAdapter.this), getAppKey(PtgInterstitialAdapter.this));
                startLoad(PtgInterstitialAdapter.this);
            }
        });
    }

    private void loadInterstitial() {
        LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode104 + " loadInterstitialAd spaceId:" + spaceId);
        AdSlot adSlot = new AdSlot.Builder().setPtgSlotId(spaceId).build();
        PtgAdSdk.get().loadInteractionExpressAd(context.getApplicationContext(), adSlot,
                new PtgAdNative.InteractionExpressAdListener() {
                    @Override
                    public void onError(AdError adError) {
                        // A null AdError reports a failure with a null code and message; otherwise
                        // the numeric code is sent as a string.
                        String errorCode = null;
                        String message = null;
                        if (adError != null) {
                            errorCode = adError.getErrorCode() + "";
                            message = adError.getMessage();
                        }
                        LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode104 + " onError code:" + errorCode + ";message:" + message);
                        notifyLoadFailed(new HXErrorInfo(errorCode, message));
                    }

                    @Override
                    public void onInteractionAdLoad(PtgInteractionAd ad) {
                        LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode104 + " onInteractionAdLoad");
                        // A null ad ends the callback with neither success nor failure reported.
                        if (ad == null) {
                            return;
                        }
                        setInteractionAd(PtgInterstitialAdapter.this, ad);
                        notifyAdLoadSucceed();
                    }
                });
    }

    @Override
    public void sendBidWin(Map<String, Object> extraObjMap) {
        // Bid results are ignored while idle; otherwise the ad and the map are handed to
        // PtgSdkManager unchanged.
        if (status == SdkConstants.stateIdle) {
            return;
        }
        PtgSdkManager.getInstance().notifyBidWin(interactionAd, extraObjMap);
    }

    @Override
    public void sendBidLoss(Map<String, Object> extraObjMap) {
        if (status == SdkConstants.stateIdle) {
            return;
        }
        PtgSdkManager.getInstance().notifyBidLoss(interactionAd, extraObjMap);
    }

    @Override
    public boolean isReady() {
        // Ready as soon as a loaded ad is stored; release makes it false again.
        return interactionAd != null;
    }

    @Override
    public int getEcpm() {
        // With no ad, or with the adapter idle, the default price is returned without asking the
        // SDK.
        if (interactionAd == null || status == SdkConstants.stateIdle) {
            return defaultEcpm;
        }
        // If reading the SDK price throws, price stays 0 and adjustPrice(0) is returned instead of
        // defaultEcpm.
        int price = 0;
        try {
            price = (int) interactionAd.getEcpm();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return adjustPrice(price);
    }

    @Override
    public void attachContext(Context context) {
        try {
            if (context == null) {
                notifyExposeFailed(new HXErrorInfo(SdkConstants.contextNullErrorCode, "context is null"));
                return;
            }
            if (interactionAd == null) {
                notifyExposeFailed(new HXErrorInfo(SdkConstants.adNullErrorCode, "ad is null"));
                return;
            }
            // The listener is installed before the Activity check below, so it stays attached even
            // when that check fails the exposure.
            interactionAd.setAdInteractionListener(new PtgInteractionAd.AdInteractionListener() {
                @Override
                public void onAdShow() {
                    LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode104 + " onAdShow");
                    notifyAdExposed();
                }

                @Override
                public void onAdClicked() {
                    LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode104 + " onAdClicked");
                    notifyAdClicked();
                }

                @Override
                public void onAdDismiss() {
                    LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode104 + " onAdDismiss");
                    notifyAdClosed();
                }

                @Override
                public void onRenderError(AdError adError) {
                    String code = null;
                    String message = null;
                    if (adError != null) {
                        code = String.valueOf(adError.getErrorCode());
                        message = adError.getMessage();
                    }
                    LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode104 + " onRenderError code:" + code + ";message:" + message);
                    // Render errors at show time count as exposure failures, not load failures.
                    notifyExposeFailed(new HXErrorInfo(code, message));
                }
            });
            if (!(context instanceof Activity)) {
                notifyExposeFailed(new HXErrorInfo(SdkConstants.activityErrorCode, "context is not activity"));
                return;
            }
            // Showing needs an Activity. Any exception from setup or show is caught and reported
            // with renderErrorCode and its message.
            interactionAd.showInteractionAd((Activity) context);
        } catch (Exception e) {
            e.printStackTrace();
            notifyExposeFailed(new HXErrorInfo(SdkConstants.renderErrorCode, e.getMessage()));
        }
    }

    @Override
    public void release() {
        // The ad is destroyed before its reference is dropped, and the base release runs even if
        // destroy throws.
        try {
            if (interactionAd != null) {
                interactionAd.destroy();
            }
            interactionAd = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.release();
    }
}
