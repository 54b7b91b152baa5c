/*
 * Wraps an interstitial ad from the ling-core SDK in the BaseAdAdapter contract. load2 checks the
 * context and that the SDK is present, initialises it with adId, and starts an
 * InterstitialAdEventLoader whose callbacks report load success or failure upward. The ad object
 * is stored only when rendering succeeds. That stored ad is what isReady, attachContext, getEcpm
 * and both bid notices read, so showing, pricing and bidding all wait on a render success. release
 * destroys the loader and then lets the base class release its own state.
 */
package com.torrotra.sdk;

import android.app.Activity;
import android.content.Context;

import com.torrotra.sdk.ad.interstitial.inner.HXInterstitialAdapterListener;
import com.torrotra.sdk.ling.core.ad.LhAdSlot;
import com.torrotra.sdk.ling.core.ad.interstitial.InterstitialAd;
import com.torrotra.sdk.ling.core.ad.interstitial.InterstitialAdEventLoader;
import com.torrotra.sdk.ling.core.ad.interstitial.InterstitialAdLoadListener;
import com.torrotra.sdk.ling.core.loader.InteractionListener;
import com.torrotra.sdk.ling.core.utils.AdError;
import com.torrotra.sdk.ling.core.utils.ResultBean;
import com.torrotra.sdk.model.HXErrorInfo;

import java.util.Map;

public class InterstitialAdapter3 extends BaseAdAdapter{

    /**
     * Assigned only in onRenderSuccess. While it is null, isReady is false, attachContext reports
     * an expose failure, getEcpm returns defaultEcpm and bid notices are skipped.
     */
    private InterstitialAd interstitialAd;
    /**
     * Kept as a field so release can destroy it.
     */
    private InterstitialAdEventLoader eventLoader;

    public InterstitialAdapter3(Context context, AdParams2 adParams2,
                                HXInterstitialAdapterListener adapterListener) {
        super(context, adParams2, adapterListener);
    }

    @Override
    public boolean isReady() {
        // Readiness depends only on a rendered ad being stored, not on the loader or the status.
        return interstitialAd != null;
    }

    @Override
    public void load2() {
        if (context == null) {
            // The context-null code is passed as both the code and the message.
            notifyLoadFailed(new HXErrorInfo(SdkConstants.contextNullErrorCode, SdkConstants.contextNullErrorCode));
            return;
        }

        if (!LingSdkManager.getInstance().isSdkAvailable()) {
            notifyLoadFailed(new HXErrorInfo(SdkConstants.sdkNotImportErrorCode, "sdk is not import"));
        } else {
            // The loader is built with an Activity, so any other context fails here, before SDK
            // init and before any request.
            if (!(context instanceof Activity)) {
                notifyLoadFailed(new HXErrorInfo(SdkConstants.activityErrorCode, "context is not activity"));
                return;
            }
            LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode102 + " loadInterstitialAd spaceId:" + spaceId);
            LingSdkManager.getInstance().init(adId);

            // The slot carries only the space id as its pid.
            LhAdSlot lhAdSlot = new LhAdSlot.Builder().setPid(spaceId).build();
            eventLoader = new InterstitialAdEventLoader((Activity) context, lhAdSlot, new InterstitialAdLoadListener() {
                @Override
                public void onLoadSuccess(InterstitialAd interstitialAd) {
                    // Load success is only logged. Success is reported upward from
                    // onRenderSuccess, once an ad that can be shown exists.
                    LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode102 + " onLoadSuccess");

                }

                @Override
                public void onLoadFail(AdError error) {
                    String code = null;
                    String message = null;

                    if (error != null) {
                        // Appending "" turns the numeric code into a String. If error is null,
                        // code and message stay null and the failure is still reported.
                        code = error.getCode() + "";
                        message = error.getMessage();
                    }
                    LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode102 + " onLoadFail code:" + code + ";message:" + message);
                    notifyLoadFailed(new HXErrorInfo(code, message));
                }

                @Override
                public void onRenderSuccess(InterstitialAd interstitialAd) {
                    LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode102 + " onRenderSuccess");
                    // The outer class is named because the callback parameter shadows the field.
                    InterstitialAdapter3.this.interstitialAd = interstitialAd;
                    notifyAdLoadSucceed();
                }

                @Override
                public void onAdFail(InterstitialAd interstitialAd, AdError error, int i) {
                    String code = null;
                    String message = null;

                    if (error != null) {
                        code = error.getCode() + "";
                        message = error.getMessage();
                    }
                    LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode102 + " onLoadFail code:" + code + ";message:" + message);
                    notifyLoadFailed(new HXErrorInfo(code, message));
                }

            });
            eventLoader.loadAd();
        }
    }

    @Override
    public void attachContext(Context activity) {
        try {
            if (activity == null) {
                notifyExposeFailed(new HXErrorInfo(SdkConstants.contextNullErrorCode, "context is null"));
                return;
            }
            if (interstitialAd == null) {
                notifyExposeFailed(new HXErrorInfo(SdkConstants.adNullErrorCode, "ad is null"));
                return;
            }

            // The listener is set before showAd so that exposure, close and click events raised
            // while showing reach the base-class notifications.
            interstitialAd.setInteractionListener(new InteractionListener() {

                @Override
                public void onAdExposure() {
                    LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode102 + " onAdShow");
                    notifyAdExposed();
                }

                @Override
                public void onAdClosed() {
                    LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode102 + " onAdDismiss");
                    notifyAdClosed();
                }

                @Override
                public void onAdClicked() {
                    LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode102 + " onAdClicked");
                    notifyAdClicked();
                }
            });
            // If the context is not an Activity, the listener is already attached but nothing is
            // shown, and an expose failure is reported instead.
            if (activity instanceof Activity) {
                interstitialAd.showAd(((Activity) activity));
            } else {
                notifyExposeFailed(new HXErrorInfo(SdkConstants.activityErrorCode, "context is not activity"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            notifyExposeFailed(new HXErrorInfo(SdkConstants.renderErrorCode, e.getMessage()));
        }
    }

    @Override
    public void release() {
        try {
            if (eventLoader != null) {
                eventLoader.destroy();
            }
            // If destroy throws, this assignment is skipped. The catch swallows the exception, so
            // super.release still runs.
            eventLoader = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.release();
    }


    @Override
    public int getEcpm() {
        try {
            // With no ad, or while idle, the caller gets defaultEcpm rather than a parsed price.
            if (interstitialAd == null || status == SdkConstants.stateIdle) {
                return defaultEcpm;
            }
            ResultBean resultBean = interstitialAd.getData();
            if (resultBean == null) {
                return defaultEcpm;
            }
            String ecpm = resultBean.getEcpm();
            int price = 0;
            try {
                // The eCPM string is parsed and rounded: "12.6" gives 13. A null or unparsable
                // string leaves price at 0, and 0 still goes through adjustPrice rather than
                // becoming defaultEcpm.
                price = (int) Math.round(Double.parseDouble(ecpm));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return adjustPrice(price);
        } catch (Exception e) {
            return defaultEcpm;
        }
    }

    @Override
    public void sendBidWin(Map<String, Object> extras) {
        // Nothing is sent while idle, or when there is no ad or no extras. Any Throwable from the
        // SDK call is printed and swallowed.
        if (status == SdkConstants.stateIdle) {
            return;
        }
        try {
            if (interstitialAd == null || extras == null) {
                return;
            }
            LingSdkManager.getInstance().notifyWin(extras, interstitialAd);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void sendBidLoss(Map<String, Object> extras) {
        // Follows the same guards as sendBidWin but forwards a loss notice.
        if (status == SdkConstants.stateIdle) {
            return;
        }
        try {
            if (interstitialAd == null || extras == null) {
                return;
            }
            LingSdkManager.getInstance().notifyLoss(extras, interstitialAd);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


}
