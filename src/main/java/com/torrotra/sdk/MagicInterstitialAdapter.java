/*
 * Adapts MagicInterstitialAd to the BaseAdAdapter lifecycle for interstitial ads. load2 checks the
 * context and the SDK's presence, then asks MagicAdManager to initialise; only its success
 * callback calls createAndLoadAd. That method sizes the ad to the screen when no size is set,
 * creates it and loads it with a listener that forwards load, exposure, click and close events to
 * the notify methods. attachContext shows the loaded ad on an Activity after checking that the ad
 * exists and has not timed out, isReady applies the same timeout test, and release destroys the
 * vendor ad. Bid notices are accepted and ignored.
 */
package com.torrotra.sdk;

import android.app.Activity;
import android.content.Context;

import com.torrotra.sdk.ad.interstitial.inner.HXInterstitialAdapterListener;
import com.torrotra.sdk.ling.mc.mgc.ad.interstitial.MagicInterstitialAd;
import com.torrotra.sdk.ling.mc.mgc.ad.interstitial.MagicInterstitialListener;
import com.torrotra.sdk.ling.mc.mgc.manage.MagicAdError;
import com.torrotra.sdk.model.HXErrorInfo;

import java.util.Map;

public class MagicInterstitialAdapter extends BaseAdAdapter {

    /**
     * Created only after SDK init succeeds; null before that and after release.
     */
    private MagicInterstitialAd interstitialAd;


    public MagicInterstitialAdapter(Context context, AdParams2 loader, HXInterstitialAdapterListener listener) {
        super(context, loader, listener);

    }

    @Override
    public void load2() {
        if (context == null) {
            notifyLoadFailed(new HXErrorInfo(SdkConstants.contextNullErrorCode, SdkConstants.contextNullErrorCode));
            return;
        }
        if (!MagicAdManager.getInstance().isSdkAvailable()) {
            LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode115 + " sdk is not import ");
            notifyLoadFailed(new HXErrorInfo(SdkConstants.sdkNotImportErrorCode, "sdk is not import"));
            return;
        }
        LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode115 + " loadInterstitialAd spaceId:" + spaceId);
        // Loading continues in the init callback, so a failure may come synchronously from the
        // checks above or later from init or from the ad listener.
        MagicAdManager.getInstance().init(adId, new SdkInitCallback2() {
            @Override
            public void onInitSuccess() {
                MagicInterstitialAdapter.this.createAndLoadAd();
            }

            @Override
            public void onInitFailed(int code, String message) {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode115 + " onInitFail code:" + code + ";message:" + message);
                notifyLoadFailed(new HXErrorInfo(String.valueOf(code), message));
            }
        });
    }

    private void createAndLoadAd() {
        // A width or height of zero or less falls back to the screen size from ScreenUtils, cast
        // to int; for example width 0 with height 600 takes the screen width and keeps 600.
        if (width <= 0) {
            width = (int) ScreenUtils.getScreenWidth(context);
        }
        if (height <= 0) {
            height = (int) ScreenUtils.getScreenHeight(context);
        }
        interstitialAd = new MagicInterstitialAd(context, spaceId, width, height);
        interstitialAd.loadAd(new MagicInterstitialListener() {
            @Override
            public void onMgcInterstitialAdLoaded(MagicInterstitialAd magicInterstitialAd) {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode115 + " onMgcInterstitialAdLoaded");
                notifyAdLoadSucceed();
            }

            @Override
            public void onMgcInterstitialAdError(MagicInterstitialAd magicInterstitialAd, MagicAdError magicAdError) {
                String code = null;
                String msg = null;
                if (magicAdError != null) {
                    // The numeric code becomes text by concatenation, so 5 becomes "5"; with a
                    // null error, code and msg both stay null.
                    code = magicAdError.getCode() + "";
                    msg = magicAdError.getMsg();
                }
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode115 + " onLoadFail code:" + code + ";message:" + msg);
                notifyLoadFailed(new HXErrorInfo(code, msg));
            }

            @Override
            public void onMgcInterstitialAdDidFinish(MagicInterstitialAd magicInterstitialAd) {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode115 + " onMgcInterstitialAdDidFinish");
                notifyAdClosed();
            }

            // Video start, end and error events are not forwarded to the listener.
            @Override
            public void onMgcInterstitialAdVideoStart(MagicInterstitialAd magicInterstitialAd) {
            }

            @Override
            public void onMgcInterstitialAdVideoEnd(MagicInterstitialAd magicInterstitialAd) {
            }

            @Override
            public void onMgcInterstitialAdVideoError(MagicInterstitialAd magicInterstitialAd, String s, String s1) {
            }

            @Override
            public void onMgcInterstitialAdShow(MagicInterstitialAd magicInterstitialAd) {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode115 + " onMgcInterstitialAdShow");

            }

            @Override
            public void onMgcInterstitialAdClose(MagicInterstitialAd magicInterstitialAd) {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode115 + " onMgcInterstitialAdClose");
                notifyAdClosed();
            }

            @Override
            public void onMgcInterstitialAdData(MagicInterstitialAd magicInterstitialAd, Map<String, Object> map) {
                // The data map is only logged, never read.
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode115 + " onMgcInterstitialAdData");
            }

            @Override
            public void onMgcInterstitialAdClick(MagicInterstitialAd magicInterstitialAd) {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode115 + " onMgcInterstitialAdClick");
                notifyAdClicked();
            }

            @Override
            public void onMgcInterstitialAdDidExposure(MagicInterstitialAd magicInterstitialAd) {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode115 + " onMgcInterstitialAdDidExposure");
                notifyAdExposed();
            }

            @Override
            public void onMgcInterstitialAdHidden(MagicInterstitialAd magicInterstitialAd) {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode115 + " onMgcInterstitialAdHidden");
            }
        });
    }

    @Override
    public int getEcpm() {
        try {
            // The bid price is read only after a load has started; any exception from the vendor
            // call yields defaultEcpm.
            if (interstitialAd != null && status != SdkConstants.stateIdle) {
                return adjustPrice(interstitialAd.getBidPrice());
            }
            return defaultEcpm;
        } catch (Exception e) {
            return defaultEcpm;
        }
    }

    @Override
    public void release() {
        try {
            // If destroy throws, the exception is printed, the field keeps its value, and
            // super.release still runs.
            if (interstitialAd != null) {
                interstitialAd.destroy();
            }


            interstitialAd = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.release();
    }

    @Override
    public void attachContext(Context context) {
        try {
            // Showing requires an Activity because MagicInterstitialAd.show takes one; the checks
            // run in the order context, Activity, ad present, timeout, and each reports its own
            // error code.
            if (context == null) {
                notifyExposeFailed(new HXErrorInfo(SdkConstants.contextNullErrorCode, "context is null"));
                return;
            } else if (!(context instanceof Activity)) {
                notifyExposeFailed(new HXErrorInfo(SdkConstants.activityErrorCode, "context is not activity"));
                return;
            }
            if (interstitialAd == null) {
                notifyExposeFailed(new HXErrorInfo(SdkConstants.adNullErrorCode, "ad is null"));
                return;
            }
            // A timed-out ad is refused with adInvalidErrorCode instead of being shown.
            if (interstitialAd.isDataTimeout()) {
                notifyExposeFailed(new HXErrorInfo(SdkConstants.adInvalidErrorCode, "ad is not valid"));
                return;
            }
            interstitialAd.show((Activity) context);
        } catch (Exception e) {
            e.printStackTrace();
            notifyExposeFailed(new HXErrorInfo(SdkConstants.renderErrorCode, e.getMessage()));
            return;
        }
    }

    @Override
    public boolean isReady() {
        if (interstitialAd == null) {
            return false;
        }
        // Ready means the ad was created and is not timed out; an ad whose load is still pending
        // is judged only by isDataTimeout.
        return !interstitialAd.isDataTimeout();
    }

    @Override
    public void sendBidWin(Map<String, Object> bidExtras) {

    }

    @Override
    public void sendBidLoss(Map<String, Object> bidExtras) {

    }
}
