/*
 * Adapts an interstitial network to BaseAdAdapter and needs an Activity both to load and to show.
 * load2 checks the context, SDK presence and the Activity, initialises through MeishuSdkManager,
 * then loads the slot with an InterstitialAdEventLoader. The ad is kept, and success reported,
 * only in onRenderSuccess. attachContext sets a listener for click, close and exposure and shows
 * the ad on the given Activity. Win and loss notices are passed with the ad to MeishuSdkManager,
 * and release destroys the loader.
 */
package com.torrotra.sdk;

import android.app.Activity;
import android.content.Context;

import com.torrotra.sdk.ad.interstitial.inner.HXInterstitialAdapterListener;
import com.torrotra.sdk.model.HXErrorInfo;
import com.meishu.sdk.core.ad.MsAdSlot;
import com.meishu.sdk.core.ad.interstitial.InterstitialAd;
import com.meishu.sdk.core.ad.interstitial.InterstitialAdEventLoader;
import com.meishu.sdk.core.ad.interstitial.InterstitialAdLoadListener;
import com.meishu.sdk.core.loader.InteractionListener;
import com.meishu.sdk.core.utils.AdError;
import com.meishu.sdk.core.utils.ResultBean;

import java.util.Map;

public class MeishuInterstitialAdapter extends BaseAdAdapter {
    /**
     * Kept so that release can destroy it; each call to load2 replaces it.
     */
    private InterstitialAdEventLoader eventLoader;
    /**
     * Set only by onRenderSuccess, so isReady, getEcpm and the bid notices stay inactive until
     * rendering has finished.
     */
    private InterstitialAd interstitialAd;

    public MeishuInterstitialAdapter(Context context, AdParams2 adParams, HXInterstitialAdapterListener listener) {
        super(context, adParams, listener);
    }

    @Override
    public int getEcpm() {
        try {
            if (interstitialAd != null && status != SdkConstants.stateIdle) {
                ResultBean info = interstitialAd.getData();
                if (info == null) {
                    return defaultEcpm;
                }
                // The eCPM arrives as a string. A fractional value, such as "12.5", is rounded. A
                // null or non-numeric value fails to parse and gives 0. Either is then passed
                // through adjustPrice. A null ResultBean returns defaultEcpm without adjustment.
                String ecpmStr = info.getEcpm();
                int ecpm = 0;
                try {
                    ecpm = (int) Math.round(Double.parseDouble(ecpmStr));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ecpm = adjustPrice(ecpm);
                return ecpm;
            }
        } catch (Exception e) {
        }
        return defaultEcpm;
    }

    @Override
    public boolean isReady() {
        if (interstitialAd == null) {
            return false;
        }
        return true;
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
        // The loader takes an Activity, so any other Context fails here before a request is made.
        if (!(context instanceof Activity)) {
            notifyLoadFailed(new HXErrorInfo(SdkConstants.activityErrorCode, "context is not activity"));
            return;
        }
        LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode119 + " loadInterstitialAd spaceId:" + spaceId);
        MeishuSdkManager.getInstance().init(adId);
        MsAdSlot slot = new MsAdSlot.Builder().setPid(spaceId).build();
        InterstitialAdLoadListener listener = new InterstitialAdLoadListener() {

            @Override
            public void onLoadSuccess(InterstitialAd ad) {
                // Load success is only logged here; the ad is taken, and success reported, in
                // onRenderSuccess.
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode119 + " onLoadSuccess");
            }

            @Override
            public void onLoadFail(AdError adError) {
                // A null AdError yields an HXErrorInfo whose code and message are both null.
                String errorCode = null;
                String message = null;
                if (adError != null) {
                    errorCode = "" + adError.getCode();
                    message = adError.getMessage();
                }
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode119 + " onLoadFail code:" + errorCode + ";message:" + message);
                notifyLoadFailed(new HXErrorInfo(errorCode, message));
            }


            @Override
            public void onAdFail(InterstitialAd ad, AdError adError, int code) {
                String errorCode = null;
                String message = null;
                if (adError != null) {
                    errorCode = "" + adError.getCode();
                    message = adError.getMessage();
                }
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode119 + " onLoadFail code:" + errorCode + ";message:" + message);
                notifyLoadFailed(new HXErrorInfo(errorCode, message));
            }

            @Override
            public void onRenderSuccess(InterstitialAd ad) {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode119 + " onRenderSuccess");
                interstitialAd = ad;
                notifyAdLoadSucceed();
            }
        };
        eventLoader = new InterstitialAdEventLoader((Activity) context, slot, listener);
        eventLoader.loadAd();
    }


    @Override
    public void sendBidWin(Map<String, Object> winInfo) {
        if (status == SdkConstants.stateIdle) {
            return;
        }
        try {
            // A notice needs both the rendered ad and the auction map, and both are handed to
            // MeishuSdkManager as they are.
            if (interstitialAd == null || winInfo == null) {
                return;
            }
            MeishuSdkManager.getInstance().sendWinNotice(winInfo, interstitialAd);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void attachContext(Context context) {
        try {
            if (context == null) {
                notifyExposeFailed(new HXErrorInfo(SdkConstants.contextNullErrorCode, "context is null"));
                return;
            }
            if (interstitialAd == null) {
                notifyExposeFailed(new HXErrorInfo(SdkConstants.adNullErrorCode, "ad is null"));
                return;
            }
            InteractionListener interactionListener = new InteractionListener() {


                @Override
                public void onAdClicked() {
                    LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode119 + " onAdClicked");
                    notifyAdClicked();
                }


                @Override
                public void onAdClosed() {
                    LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode119 + " onAdDismiss");
                    notifyAdClosed();
                }

                @Override
                public void onAdExposure() {
                    LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode119 + " onAdShow");
                    notifyAdExposed();
                }
            };

            interstitialAd.setInteractionListener(interactionListener);
            // Only an Activity can host the show; any other context becomes an expose failure with
            // activityErrorCode.
            if (!(context instanceof Activity)) {
                notifyExposeFailed(new HXErrorInfo(SdkConstants.activityErrorCode, "context is not activity"));
                return;
            }
            interstitialAd.showAd((Activity) context);
        } catch (Exception e) {
            e.printStackTrace();
            notifyExposeFailed(new HXErrorInfo(SdkConstants.renderErrorCode, e.getMessage()));
        }
    }

    @Override
    public void sendBidLoss(Map<String, Object> lossInfo) {
        if (status == SdkConstants.stateIdle) {
            return;
        }
        try {
            if (interstitialAd == null || lossInfo == null) {
                return;
            }
            MeishuSdkManager.getInstance().sendLossNotice(lossInfo, interstitialAd);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void release() {
        try {
            if (eventLoader != null) {
                // Destroying the loader is best-effort: an exception is printed, and super.release
                // still runs afterwards.
                eventLoader.destroy();
            }
            eventLoader = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.release();
    }
}
