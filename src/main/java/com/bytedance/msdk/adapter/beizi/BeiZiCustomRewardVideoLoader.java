/*
 * Adapts a BeiZi rewarded video ad to the Bytedance mediation custom reward loader. load checks
 * the slot config and reads an optional timeout and appId from the custom adapter JSON. It then
 * creates a single RewardedVideoAd on a pool thread and starts loading. The ad's listener forwards
 * each event to the matching mediation call* method. isReadyCondition, receiveBidResult, showAd
 * and onDestroy all act on the same mRewardedVideoAd field, and each does nothing once it is null.
 */
package com.bytedance.msdk.adapter.beizi;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.beizi.fusion.RewardedVideoAd;
import com.beizi.fusion.RewardedVideoAdListener;
import com.bytedance.msdk.adapter.beizi.util.LogUtil;
import com.bytedance.msdk.adapter.beizi.util.ThreadUtils;
import com.bytedance.pangle.wrapper.PluginActivityWrapper;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.reward.MediationCustomRewardVideoLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationRewardItem;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BeiZiCustomRewardVideoLoader extends MediationCustomRewardVideoLoader {
    private RewardedVideoAd mRewardedVideoAd;
    /**
     * Guards callRewardVideoAdShow so the mediation layer hears about a show at most once per
     * loader instance. It is never reset.
     */
    private boolean isCallBackOnAdShow;
    /**
     * Load timeout in milliseconds. A nonzero "timeout" in the custom JSON replaces it. It only
     * takes effect when the ad object is first created.
     */
    private long timeout = 5000L;
    /**
     * Time of the last successful load, in epoch milliseconds. Zero means the ad has not loaded,
     * and the expiry check is then skipped.
     */
    private long loadSuccessTime = 0;
    private String mAppId;

    /**
     * Synchronized so that shown callbacks on two threads cannot both pass the flag check and
     * report twice. Exceptions from the mediation call are logged and swallowed.
     */
    private synchronized void callBackAdShow() {
        try {
            if (isCallBackOnAdShow) {
                return;
            }
            isCallBackOnAdShow = true;
            callRewardVideoAdShow();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void sendLossNotificationWithInfo(int lossReason) {

        try {
            if (mRewardedVideoAd == null) {
                return;
            }
            // Loss report sent to BeiZi: a winning price of "0" and a fixed channel id, plus the
            // reason converted from the mediation code.
            Map<String, Object> bzLossParam = new HashMap<>();
            // 竞胜价
            bzLossParam.put("winPrice", "0");
            // 竞胜的渠道id；
            bzLossParam.put("adnId", "9999");
            bzLossParam.put("lossReason", BeiZiCustomInit.getLossReason(lossReason));
            mRewardedVideoAd.sendLossNotificationWithInfo(bzLossParam);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void sendWinNotificationWithInfo() {

        try {
            if (mRewardedVideoAd == null) {
                return;
            }
            Map<String, Object> bzWinParam = new HashMap<>();
            // 竞胜价
            bzWinParam.put("winPrice", mRewardedVideoAd.getECPM() + "");
            // 参与客户端竞价的其他渠道的最高价
            bzWinParam.put("highestLossPrice", "0");
            // 竞胜的渠道id；
            bzWinParam.put("adnId", "9999");
            mRewardedVideoAd.sendWinNotificationWithInfo(bzWinParam);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isClientBidding() {
        // Only bidding type 1 counts as client bidding. Every other value takes the plain
        // callLoadSuccess path on load.
        return getBiddingType() == 1;
    }

    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        try {
            if (mRewardedVideoAd != null) {
                // Example: if the ad loaded at T and readiness is asked at T+1,800,001 ms, the
                // difference is over 1800000, so the result is expired even if BeiZi still says it
                // is loaded.
                if (loadSuccessTime > 0) {
                    // 加载成功超过30分钟视为过期
                    boolean isTimeOut = (System.currentTimeMillis() - loadSuccessTime) > 1800000L;
                    if (isTimeOut) {
                        return MediationConstant.AdIsReadyStatus.AD_IS_EXPIRED;
                    }
                }
                boolean isReady = mRewardedVideoAd.isLoaded();
                if (isReady) {
                    return MediationConstant.AdIsReadyStatus.AD_IS_READY;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when there is no ad yet, when it is not loaded, or when a check threw. The base
        // class decides the status in these cases.
        return super.isReadyCondition();
    }

    @Override
    public void load(final Context context, AdSlot adSlot, MediationCustomServiceConfig mediationCustomServiceConfig) {
        try {
            // Errors are coded 1001 for missing parameters, 1002 for an empty slot id, and 1003
            // for anything thrown before the work is handed to the pool.
            if (adSlot == null || mediationCustomServiceConfig == null) {
                callLoadFail(1001, "adSlot or  mediationCustomServiceConfig param error");
                return;
            }

            final String spaceId = mediationCustomServiceConfig.getADNNetworkSlotId();
            if (TextUtils.isEmpty(spaceId)) {
                //无SpaceId，直接回调出错
                callLoadFail(1002, "spaceId is empty");
                return;
            }
            LogUtil.i("BeiZi_Log", "customAdapterJson : " + mediationCustomServiceConfig.getCustomAdapterJson());

            final String customAdapterJson = mediationCustomServiceConfig.getCustomAdapterJson();
            if (!TextUtils.isEmpty(customAdapterJson)) {
                JSONObject jsonObject = new JSONObject(customAdapterJson);
                // A timeout of 0 is ignored and 5000 is kept. A value that is not numeric makes
                // getLong throw, and the catch below reports it as 1003.
                if (jsonObject.has("timeout") && 0 != jsonObject.getLong("timeout")) {
                    timeout = jsonObject.getLong("timeout");
                }
                if (jsonObject.has("appId")) {
                    mAppId = jsonObject.getString("appId");
                }
            }
            // Creating and loading the ad happen on the pool thread, so load returns before any
            // success or failure callback arrives.
            ThreadUtils.runOnThreadPool(new Runnable() {
                @Override
                public void run() {

                    // A later load reuses the existing ad. The space id, listener and timeout
                    // fixed by the first call stay in force, and only loadAd runs again.
                    if (mRewardedVideoAd == null) {

                        Context activityContext = context;
                        // Inside a plugin wrapper, the original activity is used for both SDK init
                        // and ad creation.
                        if (context instanceof PluginActivityWrapper) {
                            activityContext = ((PluginActivityWrapper) context).mOriginActivity;
                        }
                        // SDK initialisation is skipped when no appId was configured.
                        if (!TextUtils.isEmpty(mAppId)) {
                            BeiZiInitManager.getInstance().init(activityContext.getApplicationContext(), mAppId);
                        }
                        mRewardedVideoAd = new RewardedVideoAd(activityContext, spaceId, new RewardedVideoAdListener() {
                            @Override
                            public void onRewardedVideoAdLoaded() {
                                LogUtil.i("BeiZi_Log","rewardedVideo : isClientBidding : "+ isClientBidding());
                                // Recorded before reporting success, so isReadyCondition can
                                // already measure the 30-minute age when mediation reacts.
                                loadSuccessTime = System.currentTimeMillis();
                                if (isClientBidding()) {
                                    double price = mRewardedVideoAd.getECPM();
                                    LogUtil.i("BeiZi_Log","rewardedVideo : ecpm : "+ price);
                                    // A negative eCPM, such as -1, is reported as 0 so the bid
                                    // price is never below zero.
                                    if(price < 0){
                                        price = 0;
                                    }
                                    callLoadSuccess(price);
                                } else {
                                    callLoadSuccess();
                                }
                                // Cache readiness is signalled right after the load, not from
                                // onRewardedVideoCacheSuccess, which is left empty.
                                callAdVideoCache();
                            }

                            @Override
                            public void onRewardedVideoCacheSuccess() {

                            }

                            @Override
                            public void onRewarded() {
                                // Every reward is reported as verified, with an amount of 1 and no
                                // name or custom data.
                                callRewardVideoRewardVerify(new MediationRewardItem() {
                                    @Override
                                    public float getAmount() {
                                        return 1;
                                    }

                                    @Override
                                    public String getRewardName() {
                                        return null;
                                    }

                                    @Override
                                    public boolean rewardVerify() {
                                        return true;
                                    }
                                    @Override
                                    public Map<String, Object> getCustomData() {
                                        return null;
                                    }
                                });
                            }

                            @Override
                            public void onRewardedVideoPlayError() {

                            }

                            @Override
                            public void onRewardedVideoAdShown() {
                                callBackAdShow();
                            }

                            @Override
                            public void onRewardedVideoClick() {
                                callRewardVideoAdClick();
                            }

                            @Override
                            public void onRewardedVideoComplete() {
                                callRewardVideoComplete();
                            }

                            @Override
                            public void onRewardedVideoAdClosed() {
                                callRewardVideoAdClosed();
                            }

                            @Override
                            public void onRewardedVideoAdFailedToLoad(int code) {
                                // The BeiZi error code is also sent as the message text.
                                callLoadFail(code, "" + code);
                            }
                        }, timeout, 1);
                    }
                    // Runs for both a newly built ad and a reused one. The field is read once, and
                    // nothing is loaded if onDestroy has already cleared it.
                    RewardedVideoAd rewardedVideoAd = mRewardedVideoAd;
                    if (rewardedVideoAd == null) {
                        return;
                    }
                    rewardedVideoAd.loadAd();

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Only exceptions thrown on the calling thread, such as bad JSON, are turned into a
            // load failure here.
            callLoadFail(1003, "unknown error :" + e.getMessage());
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mRewardedVideoAd != null) {
            mRewardedVideoAd.destroy();
        }
        // Cleared after destroy so that later readiness checks, bid reports and show requests
        // return without touching the old ad.
        mRewardedVideoAd = null;
    }

    @Override
    public void receiveBidResult(boolean win, double winnerPrice, int loseReason, Map<String, Object> extra) {
        // A win reports our own eCPM. A loss passes only the reason code, and winnerPrice and
        // extra are not used.
        if (win) {
            sendWinNotificationWithInfo();
        } else {
            sendLossNotificationWithInfo(loseReason);
        }
    }

    @Override
    public void showAd(final Activity activity) {
        // The show is posted to the UI thread. If the ad was destroyed before it runs, nothing is
        // shown and no error is reported.
        ThreadUtils.runOnUIThreadByThreadPool(new Runnable() {
            @Override
            public void run() {
                if (mRewardedVideoAd != null) {
                    mRewardedVideoAd.showAd(activity);
                }
            }
        });
    }

}
