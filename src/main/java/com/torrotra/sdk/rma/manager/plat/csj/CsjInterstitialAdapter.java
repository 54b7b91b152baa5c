/*
 * Adapts the SDK's full-screen video ad to the interstitial adapter base. doLoadAD first
 * initializes the SDK through CsjUtil, and only on success builds an AdSlot from the supplier's
 * adspot id and the setting's express view width and height, then requests an ad. Load, show,
 * click and close events become the base class's handleSucceed, handleExposure, handleClick and
 * handleFailed, or the setting's adapterDidClosed. The loaded ad is kept in fullScreenVideoAd,
 * which doShowAD, isAdReady and doDestroy read, so those only act after a load has returned an ad.
 */
package com.torrotra.sdk.rma.manager.plat.csj;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.torrotra.sdk.rma.manager.center.inter.InterstitialSetting;
import com.torrotra.sdk.rma.manager.custom.InterstitialCustomAdapter;
import com.torrotra.sdk.rma.manager.utils.PlatAdUtil;
import com.torrotra.sdk.rma.manager.utils.WJLog;

import java.lang.ref.SoftReference;

/**
 * 穿山甲全屏+插屏
 */

public class CsjInterstitialAdapter extends InterstitialCustomAdapter {
    /**
     * Assigned in the load callback, even when the SDK passes null; it stays null until then.
     */
    private TTFullScreenVideoAd fullScreenVideoAd;
    /**
     * Held here so the callbacks can report closes and the load can read the express view size.
     */
    private final InterstitialSetting setting;

    public CsjInterstitialAdapter(SoftReference<Activity> activity, InterstitialSetting interSetting) {
        super(activity, interSetting);
        this.setting = interSetting;
    }

    /**
     * Reached only after SDK init succeeds; the adspot id comes from sdkSupplier held by the base
     * class.
     */
    private void startLoadAD() {
        TTAdNative mTTAdNative = CsjUtil.getADManger(this).createAdNative(getActivity());
        mTTAdNative.loadFullScreenVideoAd(new AdSlot.Builder()
                .g(sdkSupplier.adspotId)
                .u(true)
                .i(setting.getCsjExpressViewWidth(), setting.getCsjExpressViewHeight())
                .a(), new TTAdNative.FullScreenVideoAdListener() {

            @Override
            public void onError(int i, String s) {
                // The SDK's integer code and message go straight to the failure path.
                handleFailed(i, s);
            }

            @Override
            public void onFullScreenVideoAdLoad(final TTFullScreenVideoAd ad) {
                try {
                    WJLog.high(TAG + "onFullScreenVideoAdLoad");
                    fullScreenVideoAd = ad;
                    // A null ad counts as a failed load with code 9901, not as success.
                    if (fullScreenVideoAd == null) {
                        handleFailed("9901", "new ints ad null");
                        return;
                    }

                    // The interaction listener is attached before success is reported, so a show
                    // started from that report already has its callbacks.
                    fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                        @Override
                        public void onAdClose() {
                            WJLog.high(TAG + "newVersionAd onAdClose");
                            setting.adapterDidClosed(sdkSupplier);
                        }

                        @Override
                        public void onAdShow() {
                            WJLog.high(TAG + "newVersionAd onAdShow");
                            // Exposure is reported first, then the shown ad is passed to
                            // PlatAdUtil.csjInterstitial.
                            handleExposure();
                            PlatAdUtil.csjInterstitial(fullScreenVideoAd);
                        }

                        @Override
                        public void onAdVideoBarClick() {
                            WJLog.high(TAG + "newVersionAd onAdVideoBarClick");
                            handleClick();
                        }

                        // Skip and completion are only logged; they neither close the ad nor
                        // report anything.
                        @Override
                        public void onSkippedVideo() {
                            WJLog.high(TAG + "newVersionAd onSkippedVideo");
                        }

                        @Override
                        public void onVideoComplete() {
                            WJLog.high(TAG + "newVersionAd onVideoComplete");
                        }
                    });

                    handleSucceed();
                } catch (Throwable throwable) {
                    // Any exception while wiring the listener becomes failure 9902 with an empty
                    // message.
                    handleFailed("9902", "");
                }

            }

            // Cache events are only logged; readiness is checked separately through isAdReady.
            @Override
            public void onFullScreenVideoCached() {
                WJLog.high(TAG + "onFullScreenVideoCached");
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd fullScreenAd) {
                // The try keeps a throw from building or logging the message from escaping into
                // the SDK callback.
                try {
                    WJLog.high(TAG + "onFullScreenVideoCached(" + fullScreenAd + ")");
                } catch (Throwable throwable) {
                }
            }
        });
    }

    @Override
    public void doLoadAD() {
        // An init failure is reported with the listener's value and name; success starts the real
        // load.
        CsjUtil.initCsj(this, new CsjUtil.InitListener() {
            @Override
            public void fail(String errorValue, String errorName) {
                handleFailed(errorValue, errorName);
            }

            @Override
            public void success() {
                startLoadAD();
            }
        });
    }

    @Override
    public void doShowAD() {
        // Calling this before a load has produced an ad does nothing.
        if (fullScreenVideoAd != null) fullScreenVideoAd.showFullScreenVideoAd(getActivity());
    }

    @Override
    public int getECPM() {
        // A fixed -1 is returned; no price is read from the ad.
        return -1;
    }

    @Override
    public boolean isAdReady() {
        try {
            // True only with a loaded ad whose mediation manager reports ready; any exception,
            // such as a null manager, yields false.
            return fullScreenVideoAd != null && fullScreenVideoAd.getMediationManager().isReady();
        } catch (Exception ex) {
        }
        return false;
    }

    /**
     * The bidding callbacks are empty, so auction results change nothing here.
     */
    @Override
    public void biddingSuccess(long winnerPrice, long lossPrice) {
    }

    @Override
    public void biddingFailed(String winnerSource, int errCode, int winnerPrice, String sourceId) {
    }

    @Override
    public void thirdPlatformBiddingResult(boolean isWin, int ecpm) {
    }

    @Override
    public void doDestroy() {
        // Both null checks let destroy run safely before any load or when no mediation manager
        // exists.
        if (fullScreenVideoAd != null && fullScreenVideoAd.getMediationManager() != null) {
            fullScreenVideoAd.getMediationManager().destroy();
        }
    }
}
