/*
 * Bridges a rewarded-video ad from SAAllianceAdSdk into the mediation framework through
 * MediationCustomRewardVideoLoader. load creates the alliance ad on a pool thread and keeps the
 * loaded SARewardVideoAd and its ECPM text. It forwards show, click, close, completion, video
 * error and reward events to the loader's call* methods, turning the SDK's RewardInfo into a
 * MediationRewardItem. Readiness depends on the rewardVideoAd and loadResult fields set during
 * load, while bidding results and showing go through the saAllianceAd created there, so load must
 * finish first. onDestroy releases the video ad on the UI thread.
 */
package com.seldenix.ssp.adapter.gromore.custom;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.reward.MediationCustomRewardVideoLoader;

import com.seldenix.ssp.ad.api.SAAllianceAd;
import com.seldenix.ssp.ad.api.SAAllianceAdParams;
import com.seldenix.ssp.ad.api.SAAllianceAdSdk;
import com.seldenix.ssp.ad.api.reward.SARewardVideoAd;
import com.seldenix.ssp.ad.api.reward.SARewardVideoAdInteractionListener;
import com.seldenix.ssp.ad.api.reward.SARewardVideoAdLoadListener;
import com.seldenix.ssp.ad.bean.RewardInfo;
import com.seldenix.ssp.ad.event.AdnTypeEnum;
import com.seldenix.ssp.ad.event.CurrencyEnum;
import com.seldenix.ssp.ad.event.LoseReasonEnum;
import com.seldenix.ssp.adapter.gromore.utils.YTThreadUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;

import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationRewardItem;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class YTCustomerRewardVideoAdapter extends MediationCustomRewardVideoLoader {

    private static final String TAG = "YtCustomerRewardVideo";

    /**
     * Non-null only between a successful load callback and onDestroy; onError also checks it to
     * tell playback errors apart from load errors.
     */
    private SARewardVideoAd rewardVideoAd;
    private SAAllianceAd saAllianceAd;
    /**
     * Stays true once a load succeeds, so readiness is turned off only by onDestroy clearing
     * rewardVideoAd.
     */
    private boolean loadResult = false;


    /**
     * Raw ECPM text from the loaded ad; null until a load callback delivers an ad.
     */
    private String ecpm;

    /**
     * Returns 0.0 for missing or empty ECPM text, otherwise the parsed value, e.g. "3.2" gives
     * 3.2; text that is not a number makes Double.parseDouble throw NumberFormatException.
     */
    public Double getEcpm() {
        Log.i(TAG, "getEcpm" + ecpm);
        if (ecpm == null || ecpm.isEmpty()) {
            return 0.0;
        }
        return Double.parseDouble(ecpm);
    }

    // Bidding type 1 means the price is reported by the client
    public boolean isClientBidding() {
        Log.i(TAG, "isClientBidding");
        return getBiddingType() == 1;
    }

    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        Log.i(TAG, "isReadyCondition");
        // The check runs on the pool and this thread waits on the returned Future.
        Future<MediationConstant.AdIsReadyStatus> future = YTThreadUtils.runOnThreadPool(new Callable<MediationConstant.AdIsReadyStatus>() {
            @Override
            public MediationConstant.AdIsReadyStatus call() throws Exception {
                if (rewardVideoAd != null && loadResult) {
                    return MediationConstant.AdIsReadyStatus.AD_IS_READY;
                }
                return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
            }
        });
        // Wait at most 500 ms for the readiness check
        try {
            // A timeout, interruption or other failure falls into the catch and yields not ready
            // rather than an exception.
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
        Log.i(TAG, "load");
        // Runs off the calling thread; the result is reported only through callLoadSuccess or
        // callLoadFail.
        YTThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                SAAllianceAdParams saAllianceAdParams = new SAAllianceAdParams();
                saAllianceAdParams.setPosId(mediationCustomServiceConfig.getSlotId());
                // A null or non-Activity context fails the load before any alliance SDK call is
                // made.
                if (context == null || context instanceof Activity == false) {
                    callLoadFail(393219, "please check context");
                    return;
                }
                // Stored so receiveBidResult and showAd can reach the alliance ad later.
                saAllianceAd = SAAllianceAdSdk.getSAAllianceAdManager().createSAAllianceAd((Activity) context);
                if (saAllianceAd == null) {
                    callLoadFail(393218, "create SAAllianceAd fail");
                    return;
                }
                saAllianceAd.loadSARewardAd(saAllianceAdParams, new SARewardVideoAdLoadListener() {

                    @Override
                    public void onRewardVideoAdLoad(SARewardVideoAd saRewardVideoAd) {
                        if (saRewardVideoAd == null) {
                            callLoadFail(393218, "load fail, saRewardVideoAd is null");
                            return;
                        }
                        rewardVideoAd = saRewardVideoAd;
                        // Read before success is reported, so getEcpm has the price when client
                        // bidding asks for it.
                        ecpm = rewardVideoAd.getECPM();
                        rewardVideoAd.setRewardVideoAdInteractionListener(new SARewardVideoAdInteractionListener() {

                            @Override
                            public void onAdShow() {
                                Log.i(TAG, "onAdShow");
                                callRewardVideoAdShow();
                            }

                            @Override
                            public void onAdClick() {
                                Log.i(TAG, "onAdClick");
                                callRewardVideoAdClick();
                            }

                            @Override
                            public void onAdClose() {
                                Log.i(TAG, "onAdClose");
                                callRewardVideoAdClosed();
                            }

                            @Override
                            public void onVideoComplete() {
                                Log.i(TAG, "onVideoComplete");
                                callRewardVideoComplete();
                            }

                            @Override
                            public void onVideoError() {
                                Log.e(TAG, "onVideoError");
                                callRewardVideoError();
                            }

                            @Override
                            public void onRewardVerify(@Nullable RewardInfo rewardInfo) {
                                Log.i(TAG, "onRewardVerify, rewardInfo is null ?" + (rewardInfo == null ? "true" : "false"));
                                // A new reward item is built for each verification, and its
                                // getters read rewardInfo directly, so each getter handles a null
                                // RewardInfo on its own.
                                callRewardVideoRewardVerify(new MediationRewardItem() {
                                    @Override
                                    public float getAmount() {
                                        if (rewardInfo != null) {
                                            // A missing amount counts as "0"; e.g. "10" gives
                                            // 10.0f. An amount that is not a number makes
                                            // Float.parseFloat throw NumberFormatException.
                                            return Float.parseFloat(rewardInfo.getRewardAmount() != null ? rewardInfo.getRewardAmount() : "0");
                                        } else {
                                            return 0;
                                        }
                                    }

                                    @Override
                                    public String getRewardName() {
                                        // With no RewardInfo the reward name is reported as null.
                                        return rewardInfo != null ? rewardInfo.getRewardName() : null;
                                    }

                                    @Override
                                    public Map<String, Object> getCustomData() {
                                        return null;
                                    }

                                    @Override
                                    public boolean rewardVerify() {
                                        // Without RewardInfo the reward is treated as verified;
                                        // with it, the SDK's isValid flag decides.
                                        return rewardInfo != null ? rewardInfo.isValid() : true;
                                    }
                                });
                            }
                        });
                        // Set after the listener is attached and before success is reported, so a
                        // readiness check made in response to that report sees the ad as ready.
                        loadResult = true;
                        // Client bidding passes the parsed ECPM as the price, e.g. "5" reports
                        // 5.0; other bidding types report success with no price.
                        if (isClientBidding()) {
                            callLoadSuccess(getEcpm());
                        } else {
                            callLoadSuccess();
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        Log.e(TAG, "onAdError, error code = " + code + ", error msg = " + msg);
                        // After an ad has been stored, an error here is reported as a video error
                        // instead of a load failure; before that, the load fails with the SDK's
                        // code and message.
                        if (rewardVideoAd != null) {
                            callRewardVideoError();
                        } else {
                            callLoadFail(code, msg);
                        }
                    }

                    @Override
                    public void onResourceLoad() {
                        // Once the SDK reports its resources loaded, the mediation layer is told
                        // the video is cached.
                        callAdVideoCache();
                    }
                });
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy");

        // Destruction runs later on the UI thread, so rewardVideoAd can still be non-null briefly
        // after onDestroy returns.
        YTThreadUtils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (rewardVideoAd != null) {
                    rewardVideoAd.destroy();
                    rewardVideoAd = null;
                }
            }
        });
    }

    @Override
    public void receiveBidResult(boolean isWin, double winnerPrice, int loseReason, @Nullable Map<String, Object> extra) {
        super.receiveBidResult(isWin, winnerPrice, loseReason, extra);
        Log.i(TAG, "isClientBidding 2" + isWin);
        if (isWin == true) {
            // A win is reported as a float price in CNY with OTHER_ADN, plus a copy of extra or
            // null when extra is absent.
            saAllianceAd.notifyBiddingWin((float) winnerPrice, CurrencyEnum.CNY, AdnTypeEnum.OTHER_ADN, extra != null ? new HashMap(extra) : null);
        } else {
            // Only loseReason 1 becomes PRICE_LOW; every other value, e.g. 0 or 2, is reported as
            // LOAD_TIMEOUT.
            LoseReasonEnum reason = loseReason == 1 ? LoseReasonEnum.PRICE_LOW : LoseReasonEnum.LOAD_TIMEOUT;
            saAllianceAd.notifyBiddingLose((float) winnerPrice, CurrencyEnum.CNY, AdnTypeEnum.OTHER_ADN, reason, extra != null ? new HashMap(extra) : null);
        }
    }

    @Override
    public void showAd(Activity activity) {
        Log.i(TAG, "showAd");

        // The show is posted to the UI thread through the pool helper.
        YTThreadUtils.runOnUIThreadByThreadPool(new Runnable() {
            @Override
            public void run() {
                if (saAllianceAd != null && activity != null) {
                    saAllianceAd.showRewardAd(activity);
                } else {
                    // With no alliance ad or no activity, a video error is reported instead of
                    // showing anything.
                    callRewardVideoError();
                }
            }
        });
    }
}
