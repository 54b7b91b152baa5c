/*
 * Adapts a rewarded video ad from AdSdkReward to the BaseAdAdapter flow. load2 validates the
 * context, initialises the SDK with adId, and builds AdSdkReward with a listener that relays load,
 * exposure, click, close, reward and completion events. It then applies optional user data from
 * extras and starts loading. attachContext later shows the loaded ad. Bidding and price calls use
 * the same AdSdkReward, so they only act between load2 and release.
 */
package com.torrotra.sdk;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.torrotra.sdk.ad.rewardvideo.inner.HXRewardVideoAdapterListener;
import com.torrotra.sdk.model.HXErrorInfo;
import com.torrotra.sdk.rma.AdSdkReward;
import com.torrotra.sdk.ling.rma.listener.OnAdSdkRewardListener;
import com.torrotra.sdk.ling.rma.manager.model.AdError;

import java.util.Map;

/**
 * 激励视频驱动适配类
 */
public class RewardVideoAdapter5 extends BaseAdAdapter {

    /**
     * Created in load2 and cleared by release. While it is null, showing fails and the price, bid
     * and readiness methods return early or return defaults.
     */
    private AdSdkReward rewardAd;

    public RewardVideoAdapter5(Context context, AdParams2 adParams, HXRewardVideoAdapterListener listener) {
        super(context, adParams, listener);
    }

    /**
     * The passed context is not used; the ad is shown with the Activity given at load time. A
     * missing ad is reported as an expose failure, and so is an exception thrown while showing,
     * which carries the exception message.
     */
    @Override
    public void attachContext(Context context) {
        try {
            if (rewardAd == null) {
                notifyExposeFailed(new HXErrorInfo(SdkConstants.adNullErrorCode, "ad is null"));
                return;
            }
            rewardAd.show();
        } catch (Exception e) {
            e.printStackTrace();
            notifyExposeFailed(new HXErrorInfo(SdkConstants.renderErrorCode, e.getMessage()));
        }
    }

    @Override
    public void sendBidWin(Map<String, Object> winMap) {
        // An idle adapter has not loaded, so no bid result is sent. The win map is only checked
        // for null, never read.
        if (status == SdkConstants.stateIdle) {
            return;
        }
        try {
            if (rewardAd != null && winMap != null) {
                rewardAd.notifyBidWin();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void sendBidLoss(Map<String, Object> lossMap) {
        if (status == SdkConstants.stateIdle) {
            return;
        }
        try {
            if (rewardAd == null || lossMap == null) {
                return;
            }
            // 胜出价格
            if (lossMap.containsKey("winPrice")) {
                // Only a winPrice holding an Integer triggers the loss notice; other types throw
                // and are swallowed.
                int winPrice = (int) lossMap.get("winPrice");
                rewardAd.notifyBidFailed(winPrice);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getEcpm() {
        try {
            // For example, "80" becomes adjustPrice(80), while an empty or non-numeric price gives
            // defaultEcpm.
            if (rewardAd == null || status == SdkConstants.stateIdle) {
                return defaultEcpm;
            }
            String ecpm = rewardAd.getECPM();
            if (TextUtils.isEmpty(ecpm)) {
                return defaultEcpm;
            }
            return adjustPrice(Integer.parseInt(ecpm));
        } catch (Exception e) {
            return defaultEcpm;
        }
    }

    @Override
    public boolean isReady() {
        if (rewardAd == null) {
            return false;
        }
        return rewardAd.isAdReady();
    }

    @Override
    public void load2() {
        if (context == null) {
            notifyLoadFailed(new HXErrorInfo(SdkConstants.contextNullErrorCode,
                    SdkConstants.contextNullErrorCode));
            return;
        }

        if (!SdkInitializer3.getInstance().isSdkAvailable()) {
            LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode116 + " sdk is not import ");
            notifyLoadFailed(new HXErrorInfo(SdkConstants.sdkNotImportErrorCode, "sdk is not import"));
            return;
        }

        // The SDK object is built with an Activity, so a plain context is rejected before anything
        // is created.
        if (!(context instanceof Activity)) {
            LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode116 + " context is not activity ");
            notifyLoadFailed(new HXErrorInfo(SdkConstants.activityErrorCode, "context is not activity"));
            return;
        }

        LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode116 + " loadRewardVideoAd spaceId:" + spaceId);
        SdkInitializer3.getInstance().init(adId);
        rewardAd = new AdSdkReward((Activity)context, spaceId, new OnAdSdkRewardListener() {
            /**
             * 广告加载成功
             */
            @Override
            public void onAdSucceed() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode116 + " onRenderSuccess");
                notifyAdLoadSucceed();
            }

            @Override
            public void onAdExposure() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode116 + " onAdExposure");
                notifyAdExposed();
            }

            @Override
            public void onAdClicked() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode116 + " onAdClicked");
                notifyAdClicked();
            }

            @Override
            public void onAdClose() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode116 + " onAdClose");
                notifyAdClosed();
            }

            @Override
            public void onAdFailed(AdError error) {
                String code = null;
                String message = null;
                if (error != null) {
                    code = error.code;
                    message = error.msg;
                }
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode116 + " onLoadFail code:" + code + ";message:" + message);
                notifyLoadFailed(new HXErrorInfo(code, message));
            }

            @Override
            public void onAdReward() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode116 + " onAdReward");
                // Each SDK reward event reports a granted reward with the fixed arguments true and
                // 1 and no extra data.
                notifyReward(true, 1, null);
            }

            @Override
            public void onVideoComplete() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode116 + " onVideoComplete");
                notifyVideoComplete();
            }
        });

        // 可选参数
        String userId = null;
        String customData = null;
        // Only String values are taken from extras. A missing key, null or another type leaves the
        // option unset, and empty strings are skipped below.
        if (extras != null) {
            if (extras.containsKey("userId")) {
                Object userIdObj = extras.get("userId");
                if (userIdObj != null && userIdObj instanceof String) {
                    userId = (String)userIdObj;
                }
            }
            if (extras.containsKey("extraData")) {
                Object extraObj = extras.get("extraData");
                if (extraObj != null && extraObj instanceof String) {
                    customData = (String)extraObj;
                }
            }
        }
        // The options are applied after the ad object exists and before load is called.
        if (!TextUtils.isEmpty(userId)) {
            rewardAd.setUserId(userId);
        }
        if (!TextUtils.isEmpty(customData)) {
            rewardAd.setCustomData(customData);
        }
        rewardAd.load();
    }

    @Override
    public void release() {
        // Dropping the ad before the base release makes later show attempts report that the ad is
        // null.
        rewardAd = null;
        super.release();
    }
}
