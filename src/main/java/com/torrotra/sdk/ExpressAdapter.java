/*
 * Adapts a rewarded-video ad from the imported RewardedVideoAd SDK to the BaseAdAdapter contract.
 * load2 builds and loads the ad, its listener turns SDK callbacks into the base class's notify
 * calls, and attachContext shows it in an Activity. Bidding goes through getEcpm, which reads the
 * ad's price, and through sendBidWin or sendBidLoss, which report the auction result back to the
 * SDK. The three bidding methods need rewardVideoAd to have been created by load2 and the
 * inherited status to have left stateIdle; otherwise they return early or fall back.
 */
package com.torrotra.sdk;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.beizi.fusion.RewardedVideoAd;
import com.beizi.fusion.RewardedVideoAdListener;
import com.torrotra.sdk.ad.rewardvideo.inner.HXRewardVideoAdapterListener;
import com.torrotra.sdk.model.HXErrorInfo;

import java.util.HashMap;
import java.util.Map;

public class ExpressAdapter extends BaseAdAdapter {
    /**
     * Created in load2 and read by every other method; stays null until load2 passes its context
     * and SDK checks.
     */
    private RewardedVideoAd rewardVideoAd;

    public ExpressAdapter(Context context, AdParams2 adParams, HXRewardVideoAdapterListener adapterListener) {
        super(context, adParams, adapterListener);
    }

    @Override
    public void sendBidWin(Map<String, Object> customData) {
        // While status is still idle no bid took place, so no win is reported.
        if (status == SdkConstants.stateIdle) {
            return;
        }
        if (rewardVideoAd == null) {
            return;
        }
        try {
            Map<String, String> extras = new HashMap<>();
            // The win price sent is this ad's own ECPM as returned by the SDK; customData is not
            // used here.
            extras.put("winPrice", String.valueOf(rewardVideoAd.getECPM()));
            extras.put("adnId", "9999");
            rewardVideoAd.sendWinNotificationWithInfo(extras);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getEcpm() {
        // Starts at defaultEcpm, which is returned unchanged when there is no ad, when status is
        // idle, or when reading the price throws.
        int ecpm = defaultEcpm;
        try {
            if (rewardVideoAd != null && status != SdkConstants.stateIdle) {
                ecpm = rewardVideoAd.getECPM();
                // The raw SDK price goes through the base class's adjustPrice before it is
                // returned.
                ecpm = adjustPrice(ecpm);
            }
        } catch (Exception e) {
            return defaultEcpm;
        }
        return ecpm;
    }

    @Override
    public void sendBidLoss(Map<String, Object> customData) {
        if (status == SdkConstants.stateIdle) {
            return;
        }
        if (rewardVideoAd == null) {
            return;
        }
        // Unlike sendBidWin, a loss needs customData; with null nothing is sent.
        if (customData == null) {
            return;
        }
        try {
            Map<String, String> extras = new HashMap<>();
            //loss_reason
            if (customData.containsKey("lossReason")) {
                // The cast needs an Integer value; any other type, or a null value, throws inside
                // the try and the whole notification is skipped. Reasons 1 and 2 pass through as
                // "1" and "2", while any other value, e.g. 5, becomes "999".
                int reason = (int) customData.get("lossReason");
                switch (reason) {
                    case 1:
                        extras.put("lossReason", "1");
                        break;
                    case 2:
                        extras.put("lossReason", "2");
                        break;
                    default:
                        extras.put("lossReason", "999");
                        break;
                }
            }

            //win_price
            if (customData.containsKey("winPrice")) {
                // Needs an Integer just like lossReason; a missing key leaves winPrice out of the
                // extras.
                int winPrice = (int) customData.get("winPrice");
                extras.put("winPrice", String.valueOf(winPrice));
            }

            //win_adn_id
            extras.put("adnId", "9999");
            rewardVideoAd.sendLossNotificationWithInfo(extras);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void load2() {
        // Each failed precondition reports a load failure through the listener and returns without
        // creating the ad.
        if (context == null) {
            notifyLoadFailed(new HXErrorInfo(SdkConstants.contextNullErrorCode, SdkConstants.contextNullErrorCode));
            return;
        }
        if (!BeiZiSdkInitializer.getInstance().isSdkAvailable()) {
            notifyLoadFailed(new HXErrorInfo(SdkConstants.sdkNotImportErrorCode, "sdk is not import"));
            return;
        }
        LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode111 + " loadRewardVideoAd spaceId:" + spaceId);
        // The SDK is initialized with adId before the ad object is constructed.
        BeiZiSdkInitializer.getInstance().init(adId);
        rewardVideoAd = new RewardedVideoAd(context, spaceId, new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoCacheSuccess() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode111 + " onRewardedVideoCacheSuccess");
            }

            @Override
            public void onRewardedVideoAdLoaded() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode111 + " onAdLoadSucceed");
                notifyAdLoadSucceed();
            }

            @Override
            public void onRewardedVideoAdShown() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode111 + " onRewardedVideoAdShown");
                notifyAdExposed();
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int code) {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode111 + " onError code:" + code);
                // The numeric code is used as both the error code and the message.
                notifyLoadFailed(new HXErrorInfo(String.valueOf(code), String.valueOf(code)));
            }

            @Override
            public void onRewardedVideoClick() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode111 + " onRewardedVideoClick");
                notifyAdClicked();
            }

            @Override
            public void onRewarded() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode111 + " onRewarded");
                notifyReward(true, 1, null);
            }

            @Override
            public void onRewardedVideoAdClosed() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode111 + " onRewardedVideoAdClosed");
                notifyAdClosed();
            }

            @Override
            public void onRewardedVideoPlayError() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode111 + " onRewardedVideoPlayError");
                notifyVideoError();
            }

            @Override
            public void onRewardedVideoComplete() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode111 + " onRewardedVideoComplete");
                notifyVideoComplete();
            }
        }, loadTimeout, 1);

        String userId = null;
        String ext = null;
        // userId and extraData are taken from extras only when they are Strings; values of other
        // types are ignored rather than converted.
        if (extras != null) {
            if (extras.containsKey("userId")) {
                Object userIdObject = extras.get("userId");
                if (userIdObject != null && userIdObject instanceof String) {
                    userId = (String) userIdObject;
                }
            }
            if (extras.containsKey("extraData")) {
                Object extDataObject = extras.get("extraData");
                if (extDataObject != null && extDataObject instanceof String) {
                    ext = (String) extDataObject;
                }
            }
        }
        if (rewardVideoAd != null) {
            // Empty or missing values are not passed to the SDK, and both are set before loadAd so
            // they apply to this request.
            if (!TextUtils.isEmpty(userId)) {
                rewardVideoAd.setUserId(userId);
            }
            if (!TextUtils.isEmpty(ext)) {
                rewardVideoAd.setExtra(ext);
            }
            rewardVideoAd.loadAd();
        }
    }

    @Override
    public boolean isReady() {
        if (rewardVideoAd == null) {
            return false;
        }
        // Readiness is whatever the SDK reports as valid; an adapter that never loaded is not
        // ready.
        return rewardVideoAd.isValid();
    }

    @Override
    public void attachContext(Context context) {
        try {
            if (context == null) {
                // Checks run in the order context, ad, Activity type, and the first one that fails
                // reports an expose failure with its own code. A null context is reported with the
                // container error code.
                notifyExposeFailed(new HXErrorInfo(SdkConstants.containerErrorCode, "container is null"));
                return;
            }

            if (rewardVideoAd == null) {
                notifyExposeFailed(new HXErrorInfo(SdkConstants.adNullErrorCode, "ad is null"));
                return;
            }
            if (!(context instanceof Activity)) {
                notifyExposeFailed(new HXErrorInfo(SdkConstants.activityErrorCode, "context is not activity"));
                return;
            }
            // Showing needs an Activity, so the context passed to this method is used, not the one
            // given to the constructor.
            rewardVideoAd.showAd((Activity) context);
        } catch (Exception e) {
            e.printStackTrace();
            // An exception thrown while showing is reported as a render error carrying the
            // exception message.
            notifyExposeFailed(new HXErrorInfo(SdkConstants.renderErrorCode, e.getMessage()));
        }
    }

    @Override
    public void release() {
        if (rewardVideoAd != null) {
            // The SDK ad is destroyed before the base class releases its own state.
            rewardVideoAd.destroy();
        }
        super.release();
    }
}
