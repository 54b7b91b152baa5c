/*
 * Bridges an interstitial ad from SAAllianceAdSdk into the mediation framework by extending
 * MediationCustomInterstitialLoader. load creates the alliance ad on a pool thread, keeps the
 * returned SAInterstitialAd and its ECPM text, and reports the outcome through the loader's call*
 * methods. An interaction listener attached during load then forwards click, show and dismiss
 * events. isReadyCondition reads the interstitialAd and loadResult fields that load sets, and
 * receiveBidResult and showAd act on the saAllianceAd that load created, so load has to complete
 * before they have any effect. onDestroy releases the interstitial on the UI thread.
 */
package com.seldenix.ssp.adapter.gromore.custom;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.interstitial.MediationCustomInterstitialLoader;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.Nullable;

import com.seldenix.ssp.ad.api.SAAllianceAd;
import com.seldenix.ssp.ad.api.SAAllianceAdParams;
import com.seldenix.ssp.ad.api.SAAllianceAdSdk;
import com.seldenix.ssp.ad.api.interstitial.SAInterstitialAd;
import com.seldenix.ssp.ad.api.interstitial.SAInterstitialAdInteractionListener;
import com.seldenix.ssp.ad.api.interstitial.SAInterstitialAdLoadListener;
import com.seldenix.ssp.ad.event.AdnTypeEnum;
import com.seldenix.ssp.ad.event.CurrencyEnum;
import com.seldenix.ssp.ad.event.LoseReasonEnum;
import com.seldenix.ssp.adapter.gromore.utils.YTThreadUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;

import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class YTCustomerInterstitialAdapter extends MediationCustomInterstitialLoader {

    private static final String TAG = "YtCustomerInterstitial";

    /**
     * Set only inside the successful load callback and cleared by onDestroy; readiness requires it
     * to be non-null.
     */
    private SAInterstitialAd interstitialAd;
    private SAAllianceAd saAllianceAd;
    /**
     * Stays true once a load succeeds, so readiness is turned off only by onDestroy clearing
     * interstitialAd.
     */
    private boolean loadResult = false;

    /**
     * Raw ECPM text taken from the loaded ad; stays null until a load callback delivers an ad.
     */
    private String ecpm;

    /**
     * Returns 0.0 when no ECPM was received or it is empty; otherwise parses it, e.g. "12.5" gives
     * 12.5. Text that is not a number makes Double.parseDouble throw NumberFormatException.
     */
    public Double getEcpm() {
        if (ecpm == null || ecpm.isEmpty()) {
            return 0.0;
        }
        return Double.parseDouble(ecpm);
    }

    // Bidding type 1 means the price is reported by the client
    public boolean isClientBidding() {
        return getBiddingType() == 1;
    }

    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        // The field check runs as a Callable on the pool while this thread blocks on its Future.
        Future<MediationConstant.AdIsReadyStatus> future = YTThreadUtils.runOnThreadPool(new Callable<MediationConstant.AdIsReadyStatus>() {
            @Override
            public MediationConstant.AdIsReadyStatus call() throws Exception {
                if (interstitialAd != null && loadResult) {
                    return MediationConstant.AdIsReadyStatus.AD_IS_READY;
                }
                return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
            }
        });

        // Wait at most 500 ms for the readiness check
        try {
            // A timeout, interruption or failure inside the callable is caught below and reported
            // as not ready instead of being thrown to the caller.
            MediationConstant.AdIsReadyStatus status = future.get(500, TimeUnit.MILLISECONDS);
            if (status != null) {
                return status;
            } else {
                return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
        }
    }

    @Override
    public void load(Context context, AdSlot adSlot, MediationCustomServiceConfig mediationCustomServiceConfig) {
        // All of the work runs on a pool thread, so load returns at once and the result arrives
        // only through callLoadSuccess or callLoadFail.
        YTThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                SAAllianceAdParams saAllianceAdParams = new SAAllianceAdParams();
                // The slot id from the mediation config is passed on as the alliance position id.
                saAllianceAdParams.setPosId(mediationCustomServiceConfig.getSlotId());

                // The alliance SDK is given an Activity, so any other Context fails the load
                // before any SDK call; a null context also fails here, because instanceof is false
                // for null.
                if (context instanceof Activity == false) {
                    callLoadFail(393219, "please check context");
                    return;
                }

                // Kept in a field because receiveBidResult and showAd call this object, not the
                // loaded interstitial.
                saAllianceAd = SAAllianceAdSdk.getSAAllianceAdManager().createSAAllianceAd((Activity) context);
                if (saAllianceAd == null) {
                    callLoadFail(393218, "create SAAllianceAd fail");
                    return;
                }

                saAllianceAd.loadSAInterstitialAd(saAllianceAdParams, new SAInterstitialAdLoadListener() {
                    @Override
                    public void onInterstitialAdLoad(SAInterstitialAd saInterstitialAd) {
                        if (saInterstitialAd == null) {
                            callLoadFail(393218, "load fail, saInterstitialAd is null");
                            return;
                        }
                        interstitialAd = saInterstitialAd;
                        // Captured before success is reported, so getEcpm can supply the bid price
                        // a few lines below.
                        ecpm = interstitialAd.getECPM();
                        interstitialAd.setInterstitialAdInteractionListener(new SAInterstitialAdInteractionListener() {
                            @Override
                            public void onAdClick() {
                                Log.i(TAG, "onAdClick");
                                callInterstitialAdClick();
                            }

                            @Override
                            public void onAdShow() {
                                Log.i(TAG, "onAdShow");
                                callInterstitialShow();
                            }

                            @Override
                            public void onAdDismiss() {
                                Log.i(TAG, "onAdDismiss");
                                callInterstitialClosed();
                            }

                            @Override
                            public void onSkippedVideo() {
                            }

                            @Override
                            public void onAdError(int code, String msg) {
                                Log.e(TAG, "onAdError, error code = " + code + ", error msg = " + msg);
                                callLoadFail(code, msg);
                            }
                        });
                        // Set after the listener is attached and before success is reported, so a
                        // readiness check made in response to that report already sees true.
                        loadResult = true;

                        // With client bidding the parsed ECPM goes along as the price, e.g. an
                        // ECPM of "8" reports 8.0; otherwise success carries no price.
                        if (isClientBidding()) {
                            callLoadSuccess(getEcpm());
                        } else {
                            callLoadSuccess();
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        Log.e(TAG, "onAdError, error code = " + code + ", error msg = " + msg);
                        callLoadFail(code, msg);
                    }

                    @Override
                    public void onResourceLoad() {

                    }
                });
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy");

        // Destruction is posted to the UI thread, so interstitialAd can still be non-null briefly
        // after onDestroy returns.
        YTThreadUtils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (interstitialAd != null) {
                    interstitialAd.destroy();
                    interstitialAd = null;
                }
            }
        });
    }

    @Override
    public void receiveBidResult(boolean isWin, double winnerPrice, int loseReason, @Nullable Map<String, Object> extra) {
        super.receiveBidResult(isWin, winnerPrice, loseReason, extra);

        // Any exception from notifying the alliance SDK, including a null saAllianceAd when load
        // stopped early, is logged and does not reach the caller.
        try {
            if (isWin == true) {
                // The winning price is narrowed to float and reported in CNY as OTHER_ADN; extra
                // is copied into a new HashMap, or null is passed when none was given.
                saAllianceAd.notifyBiddingWin((float) winnerPrice, CurrencyEnum.CNY, AdnTypeEnum.OTHER_ADN, extra != null ? new HashMap(extra) : null);
            } else {
                // Only loseReason 1 maps to PRICE_LOW; any other value, e.g. 0 or 2, is reported
                // as LOAD_TIMEOUT.
                LoseReasonEnum reason = loseReason == 1 ? LoseReasonEnum.PRICE_LOW : LoseReasonEnum.LOAD_TIMEOUT;
                saAllianceAd.notifyBiddingLose((float) winnerPrice, CurrencyEnum.CNY, AdnTypeEnum.OTHER_ADN, reason, extra != null ? new HashMap(extra) : null);
            }
        } catch (Exception e) {
            Log.e(TAG, "receiveBidResult: " + e.getMessage());
        }
    }

    @Override
    public void showAd(Activity activity) {
        // The show is posted to the UI thread through the pool helper; with no alliance ad or no
        // activity nothing is shown and no callback fires.
        YTThreadUtils.runOnUIThreadByThreadPool(new Runnable() {
            @Override
            public void run() {
                if (saAllianceAd != null && activity != null) {
                    saAllianceAd.showInterstitial(activity);
                }
            }
        });
    }
}
