/*
 * Bridges a reward-video ad from another SDK to the BaseAdAdapter contract. load2 checks the
 * context and SDK availability and runs SAAllianceInitHelper.init. Its success callback calls
 * loadAfterInit, which builds SAAllianceAdParams from spaceId and extras and loads through an
 * SAAllianceAd created for the Activity. The SARewardVideoAd returned by the load callback
 * supplies the price and takes the interaction listener, which attachContext sets just before
 * showing. Bid results go back through SAAllianceInitHelper together with the SAAllianceAd, and
 * release destroys the video ad and drops both references.
 */
package com.torrotra.sdk;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.torrotra.sdk.ad.rewardvideo.inner.HXRewardVideoAdapterListener;
import com.torrotra.sdk.ling.yt.api.SAAllianceAd;
import com.torrotra.sdk.ling.yt.api.SAAllianceAdParams;
import com.torrotra.sdk.ling.yt.api.SAAllianceAdSdk;
import com.torrotra.sdk.ling.yt.api.reward.SARewardVideoAd;
import com.torrotra.sdk.ling.yt.api.reward.SARewardVideoAdInteractionListener;
import com.torrotra.sdk.ling.yt.api.reward.SARewardVideoAdLoadListener;
import com.torrotra.sdk.ling.yt.bean.RewardInfo;
import com.torrotra.sdk.model.HXErrorInfo;

import java.util.Map;

public class SaRewardVideoAdapter extends BaseAdAdapter {

    /**
     * Set when the load starts and used to show the ad and to report bid results; the ad itself
     * only lands in saRewardVideoAd once loading succeeds.
     */
    private SAAllianceAd saAllianceAd;
    private SARewardVideoAd saRewardVideoAd;

    public SaRewardVideoAdapter(Context context, AdParams2 adParams, HXRewardVideoAdapterListener adapterListener) {
        super(context, adParams, adapterListener);
    }

    private void loadAfterInit() {
        // createSAAllianceAd below needs an Activity, so a plain Context fails here with
        // activityErrorCode before any params are built.
        if (!(context instanceof Activity)) {
            notifyLoadFailed(new HXErrorInfo(SdkConstants.activityErrorCode, SdkConstants.activityErrorCode));
            return;
        }
        SAAllianceAdParams params = new SAAllianceAdParams();
        params.setPosId(spaceId);
        params.setMute(true);
        String userId = null;
        String extraData = null;
        // userId and extraData are taken from extras only when stored as Strings; otherwise null
        // is passed to the params.
        if (extras != null) {
            if (extras.containsKey("userId")) {
                Object value = extras.get("userId");
                if (value != null && value instanceof String) {
                    userId = (String) value;
                }
            }
            if (extras.containsKey("extraData")) {
                Object value = extras.get("extraData");
                if (value != null && value instanceof String) {
                    extraData = (String) value;
                }
            }
        }
        params.setUserId(userId);
        params.setExtraInfo(extraData);
        // Shake interaction keeps the SDK's setting unless the init helper reports that sensors
        // are not allowed, in which case it is switched off.
        if(!SAAllianceInitHelper.getInstance().isSensorAllowed()){
            params.setEnableShake(false);
        }
        saAllianceAd = SAAllianceAdSdk.getSAAllianceAdManager().createSAAllianceAd((Activity) context);
        saAllianceAd.loadSARewardAd(params, new SARewardVideoAdLoadListener() {
            @Override
            public void onRewardVideoAdLoad(SARewardVideoAd ad) {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode108+" onRewardVideoAdLoad");
                // Stored before notifying, so pricing and show calls made from the listener can
                // already use it.
                saRewardVideoAd = ad;
                notifyAdLoadSucceed();
            }

            @Override
            public void onError(int code, String message) {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode108 + " onError code:" + code + ";message:" + message);
                // The int code is turned into its decimal string for HXErrorInfo.
                notifyLoadFailed(new HXErrorInfo(code+"", message));
            }

            @Override
            public void onResourceLoad() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode108 + " onResourceLoad");
            }
        });
    }

    @Override
    public void load2() {
        if (context == null) {
            notifyLoadFailed(new HXErrorInfo(SdkConstants.contextNullErrorCode, SdkConstants.contextNullErrorCode));
            return;
        }
        if (!SAAllianceInitHelper.getInstance().isSdkAvailable()) {
            notifyLoadFailed(new HXErrorInfo(SdkConstants.sdkNotImportErrorCode, "sdk is not import"));
            return;
        }
        LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode108 + " loadRewardVideoAd spaceId:" + spaceId);
        SAAllianceInitHelper.getInstance().init(adId, new SdkInitCallback4() {
            @Override
            public void onInitSuccess() {
                loadAfterInit();
            }

            @Override
            public void onInitFailed(int errorCode, String message) {
                // The SDK's own code and message are dropped; every init failure is reported as
                // initErrorCode with a fixed message.
                notifyLoadFailed(new HXErrorInfo(SdkConstants.initErrorCode, "sdk init fail"));
            }

        });
    }

    @Override
    public void sendBidLoss(Map<String, Object> map) {
        if (status == SdkConstants.stateIdle) {
            return;
        }
        // Loss data goes to the helper as given, together with the SAAllianceAd that made the
        // request.
        SAAllianceInitHelper.getInstance().notifyBiddingLose(saAllianceAd, map);
    }

    @Override
    public void sendBidWin(Map<String, Object> map) {
        if (status == SdkConstants.stateIdle) {
            return;
        }
        // Needs both objects: the price comes from the loaded video ad and the report goes with
        // the SAAllianceAd.
        if (saAllianceAd != null && saRewardVideoAd != null) {
            try {
                String ecpmValue = saRewardVideoAd.getECPM();
                int ecpm = Integer.parseInt(ecpmValue);
                // Reports one below the parsed price, e.g. "300" gives 299. A non-numeric value
                // throws and is caught and printed, so no win is reported.
                SAAllianceInitHelper.getInstance().notifyBiddingWin(saAllianceAd, ecpm - 1, map);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getEcpm() {
        // Starts at defaultEcpm. Once saAllianceAd exists and status is not stateIdle, the parsed
        // price replaces it. Any exception while reading or parsing sets 0, which still goes
        // through adjustPrice.
        int ecpm = defaultEcpm;
        if (saAllianceAd != null && status != SdkConstants.stateIdle) {
            try {
                String ecpmValue = saRewardVideoAd.getECPM();
                ecpm = Integer.parseInt(ecpmValue);
            } catch (Exception e) {
                e.printStackTrace();
                ecpm = 0;
            }
            ecpm = adjustPrice(ecpm);
        }
        return ecpm;
    }

    @Override
    public boolean isReady() {
        // True as soon as loadAfterInit has created the SAAllianceAd, and until release clears it.
        return saAllianceAd != null;
    }

    @Override
    public void attachContext(Context context) {
        try {
            if (context == null) {
                notifyExposeFailed(new HXErrorInfo(SdkConstants.containerErrorCode, "container is null"));
                return;
            }
            if (saAllianceAd == null || saRewardVideoAd == null) {
                notifyExposeFailed(new HXErrorInfo(SdkConstants.adNullErrorCode, "ad is null"));
                return;
            }
            if (!(context instanceof Activity)) {
                notifyExposeFailed(new HXErrorInfo(SdkConstants.activityErrorCode, "context is not activity"));
                return;
            }
            // The listener is set on each show, right before showRewardAd, so show-time events are
            // forwarded to the base notify methods.
            saRewardVideoAd.setRewardVideoAdInteractionListener(new SARewardVideoAdInteractionListener() {
                @Override
                public void onAdShow() {
                    LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode108 + " onAdShow");
                    notifyAdExposed();
                }

                @Override
                public void onAdClose() {
                    LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode108 + " onAdClose");
                    notifyAdClosed();
                }

                @Override
                public void onVideoError() {
                    LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode108 + " onVideoError");
                    notifyVideoError();
                }

                @Override
                public void onVideoComplete() {
                    LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode108 + " onVideoComplete");
                    notifyVideoComplete();
                }

                @Override
                public void onRewardVerify(@Nullable RewardInfo rewardInfo) {
                    LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode108 + " onRewardVerify");
                    boolean rewardVerify = false;
                    // A null RewardInfo counts as not verified; otherwise its isValid result
                    // decides the flag passed on.
                    if (rewardInfo != null) {
                        rewardVerify = rewardInfo.isValid();
                    }
                    notifyReward(rewardVerify, 1, null);
                }

                @Override
                public void onAdClick() {
                    LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode108 + " onAdClick");
                    notifyAdClicked();
                }

            });
            // Showing goes through the SAAllianceAd, while the events come from the video ad's
            // listener set above.
            saAllianceAd.showRewardAd((Activity) context);
        } catch (Exception e) {
            e.printStackTrace();
            notifyExposeFailed(new HXErrorInfo(SdkConstants.renderErrorCode, e.getMessage()));
        }
    }

    @Override
    public void release() {
        // Only the video ad is destroyed; the SAAllianceAd reference is just dropped before
        // super.release.
        if (saRewardVideoAd != null) {
            saRewardVideoAd.destroy();
        }
        saRewardVideoAd = null;
        saAllianceAd = null;
        super.release();
    }

}
