/*
 * Bridges the mediation custom reward-video slot to a YdVideo. load reads the user id and media
 * extra from the AdSlot, then builds a YdVideo with sound on and requests it. Its video listener
 * turns reward, click, close, show, skip, completion, preparation and failure events into the
 * matching mediation calls. Reward checking is wired only when a user id is present, and the
 * transaction id it delivers is stored in mTransID and exposed later through the reward item's
 * custom data. The ydVideo field links load to isReadyCondition, showAd, receiveBidResult and
 * onDestroy.
 */
package com.fl.saas.s2s.gromore;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.reward.MediationCustomRewardVideoLoader;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.fl.saas.base.interfaces.AdViewVideoCheckListener;
import com.fl.saas.base.interfaces.AdViewVideoListener;
import com.fl.saas.common.util.CommConstant;
import com.fl.saas.config.exception.YdError;
import com.fl.saas.config.utils.DeviceUtil;
import com.fl.saas.config.utils.LogcatUtil;
import com.fl.saas.ydsdk.YdVideo;

import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationRewardItem;

import java.util.HashMap;
import java.util.Map;

public class FLGromoreRewardVideoLoader extends MediationCustomRewardVideoLoader {
    private static final String TAG = CommConstant.getClassTag("FLGromore", FLGromoreRewardVideoLoader.class);

    /**
     * Let only the first show and the first failure reach mediation; neither flag is reset within
     * a loader.
     */
    private boolean hasBackDisplay = false, hasBackFail;
    private YdVideo ydVideo;
    /**
     * Written by the reward-check callback and read only when mediation asks the reward item for
     * custom data, so it holds whatever id has arrived by then.
     */
    private String mTransID;

    @Override
    public void load(Context context, AdSlot ad, MediationCustomServiceConfig params) {
        FLGromoreCustomInit.checkInit(context, params.getAppId());
        String slotId = params.getSlotId();

        String userId = "";
        String customData = "";

        // The AdSlot getters are wrapped so that a throw here does not abort the load; on error
        // the values keep whatever they held when the throw happened.
        if (ad != null) {
            try {
                userId = ad.getUserID();
                customData = ad.getMediaExtra();
            } catch (Throwable e) {
                LogcatUtil.debug(e);
            }
        }
        YdVideo.Builder builder = new YdVideo.Builder(context)
                .setKey(slotId)
                .setMute(false);
        // Without a user id, no custom data or check listener is set, so mTransID stays null and
        // the reward item reports no custom data.
        if (!TextUtils.isEmpty(userId)) {
            builder.setUserId(userId)
                    .setCustomData(customData)
                    .setAdViewVideoCheckListener(new AdViewVideoCheckListener() {
                        @Override
                        public void onVideoCheckReward(String transactionId) {
                            mTransID = transactionId;
                        }
                    });
        }
        ydVideo = builder.setVideoListener(new AdViewVideoListener() {
            @Override
            public void onVideoReward(double vcValue) {
                LogcatUtil.d(TAG, "onVideoReward");
                // The reward is reported as verified with amount 0 and an empty name; the vcValue
                // passed in is not forwarded.
                callRewardVideoRewardVerify(new MediationRewardItem() {
                    @Override
                    public boolean rewardVerify() {
                        return true;
                    }

                    @Override
                    public float getAmount() {
                        return 0;
                    }

                    @Override
                    public String getRewardName() {
                        return "";
                    }

                    @Override
                    public Map<String, Object> getCustomData() {
                        // Returns a map with the single key transID once an id has arrived,
                        // otherwise null rather than an empty map.
                        if (!TextUtils.isEmpty(mTransID)) {
                            Map<String, Object> customData = new HashMap<>();
                            customData.put("transID", mTransID);
                            return customData;
                        }
                        return null;
                    }
                });
            }

            @Override
            public void onAdClick(String adId) {
                LogcatUtil.d(TAG, "onAdClick");
                callRewardVideoAdClick();
            }

            @Override
            public void onAdClose() {
                LogcatUtil.d(TAG, "onAdClose");
                callRewardVideoAdClosed();
            }

            @Override
            public void onAdFailed(YdError ydError) {
                LogcatUtil.d(TAG, "onAdFailed:" + ydError);
                if (!hasBackFail) {
                    hasBackFail = true;
                    callLoadFail(ydError.getCode(), ydError.getMsg());
                }
            }

            @Override
            public void onAdShow() {
                LogcatUtil.d(TAG, "onAdShow");
                if (!hasBackDisplay) {
                    hasBackDisplay = true;
                    callRewardVideoAdShow();
                }
            }

            @Override
            public void onSkipVideo() {
                LogcatUtil.d(TAG, "onSkipVideo");
                callRewardVideoSkippedVideo();
            }

            @Override
            public void onVideoCompleted() {
                LogcatUtil.d(TAG, "onVideoCompleted");
                callRewardVideoComplete();
            }

            @Override
            public void onVideoPrepared() {
                LogcatUtil.d(TAG, "onVideoPrepared");
                //客户端竞价时需要回传 ecpm
                if (isClientBidding()) {
                    double ecpm = ydVideo.getECPM();
                    ecpm = (ecpm < 0) ? 0 : ecpm;
                    callLoadSuccess(ecpm);
                } else {
                    callLoadSuccess();
                }
                // The cache notice follows the success call, so mediation sees a successful load
                // before it sees the cache event.
                callAdVideoCache();
            }
        }).build();
        ydVideo.requestRewardVideo();
    }

    public boolean isClientBidding() {
        // Only bidding type 1 is treated as client bidding.
        return getBiddingType() == 1;
    }

    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        if (ydVideo != null && ydVideo.isReady()) {
            return MediationConstant.AdIsReadyStatus.AD_IS_READY;
        }
        return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }

    @Override
    public void onDestroy() {
        if (ydVideo != null) {
            ydVideo.destroy();
            // Clearing the field turns later ready checks, shows and bid uploads into no-ops.
            ydVideo = null;
        }
    }

    @Override
    public void receiveBidResult(boolean win, double ecpm, int lossReason, Map<String, Object> map) {
        super.receiveBidResult(win, ecpm, lossReason, map);
        try {
            if (ydVideo != null) {
                // The price is cut to an int, so 20.99 uploads as 20; throwables are logged and
                // swallowed.
                ydVideo.biddingResultUpload(win, (int) ecpm, 0);
            }
        } catch (Throwable e) {
            LogcatUtil.debug(e);
        }
    }

    @Override
    public void showAd(Activity activity) {
        // The show runs on the UI thread, and the null check inside the task covers a destroy that
        // happens before the task runs.
        DeviceUtil.postUI(() -> {
            if (ydVideo != null) {
                ydVideo.show(activity);
            }
        });
    }
}
