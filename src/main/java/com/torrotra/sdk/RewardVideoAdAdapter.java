/*
 * Loads and shows a reward video through MagicRewardAd. load2 checks the context and whether the
 * SDK is present, initializes MagicAdManager with adId, and only after init succeeds does
 * requestRewardAd create and load the ad. Its listener maps SDK callbacks to the inherited load,
 * exposure, click, reward and close notifications. rewardAd then backs getEcpm, isReady and
 * attachContext, which shows it as a dialog in an Activity; release destroys it.
 */
package com.torrotra.sdk;

import android.app.Activity;
import android.content.Context;

import com.torrotra.sdk.ad.rewardvideo.inner.HXRewardVideoAdapterListener;
import com.torrotra.sdk.ling.mc.mgc.ad.reward.MagicRewardAd;
import com.torrotra.sdk.ling.mc.mgc.ad.reward.MagicRewardAdListener;
import com.torrotra.sdk.ling.mc.mgc.manage.MagicAdError;
import com.torrotra.sdk.model.HXErrorInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 说明：激励视频
 */
public class RewardVideoAdAdapter extends BaseAdAdapter {


    /**
     * Null until requestRewardAd runs, and null again after release; every reader checks for null
     * first.
     */
    private MagicRewardAd rewardAd;
    /**
     * Set on the first finish callback, so the reward is granted only once per adapter.
     */
    private boolean rewarded;

    public RewardVideoAdAdapter(Context context, AdParams2 config, HXRewardVideoAdapterListener interactionListener) {
        super(context, config, interactionListener);

    }


    /**
     * 广告加载
     */
    @Override
    public void load2() {
        if (context == null) {
            notifyLoadFailed(new HXErrorInfo(SdkConstants.contextNullErrorCode, SdkConstants.contextNullErrorCode));
            return;
        }
        // A missing SDK is reported with sdkNotImportErrorCode, which AdLoader.onAdLoadFailed
        // excludes from its completion check.
        if (!MagicAdManager.getInstance().isSdkAvailable()) {
            LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode115 + " sdk is not import ");
            notifyLoadFailed(new HXErrorInfo(SdkConstants.sdkNotImportErrorCode, "sdk is not import"));
            return;
        }
        LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode115 + " loadRewardVideoAd spaceId:" + spaceId);
        // The ad is requested only from onInitSuccess; an init failure is passed on with the SDK's
        // own code and message.
        MagicAdManager.getInstance().init(adId, new SdkInitCallback2() {
            @Override
            public void onInitFailed(int code, String msg) {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode115 + " onInitFail code:" + code + ";message:" + msg);
                notifyLoadFailed(new HXErrorInfo(String.valueOf(code), msg));
            }

            @Override
            public void onInitSuccess() {
               startLoad(RewardVideoAdAdapter.this);
            }
        });

    }

   private static void startLoad(RewardVideoAdAdapter adapter5){
       adapter5.requestRewardAd();
   }

   private static void setRewarded(RewardVideoAdAdapter adapter5, boolean rewarded){
        adapter5.rewarded = rewarded;
   }

   private static boolean isRewarded(RewardVideoAdAdapter adapter5){
        return adapter5.rewarded;
   }


    private void requestRewardAd() {
        Map<String, Object> setting = new HashMap<>();
        // The tolerance is passed in whole seconds by integer division: loadTimeout 3500 gives
        // "3", and anything under 1000 gives "0".
        setting.put("ExtraTolerateTimeoutKey", String.valueOf(loadTimeout / 1000));
        // A zero or negative width or height is replaced by the screen size and stored in the
        // field, so later requests reuse it.
        if (width <= 0) {
            width = (int) ScreenUtils.getScreenWidth(context);
        }
        if (height <= 0) {
            height = (int) ScreenUtils.getScreenHeight(context);
        }
        rewardAd = new MagicRewardAd(context, this.spaceId, this.width, this.height, setting);
        rewardAd.loadAd(new MagicRewardAdListener() {
            @Override
            public void onMgcRewardAdLoaded(MagicRewardAd rewardAd) {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode115 + " onMgcRewardAdLoaded");
                notifyAdLoadSucceed();
            }

            @Override
            public void onMgcRewardAdError(MagicRewardAd rewardAd, MagicAdError error) {
                // If the SDK passes a null error, the failure is reported with a null code and
                // message.
                String code = null;
                String message = null;
                if (error != null) {
                    code = error.getCode() + "";
                    message = error.getMsg();
                }
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode115 + " onMgcRewardAdError code:" + code + ";message:" + message);
                notifyLoadFailed(new HXErrorInfo(code, message));
            }

            @Override
            public void onMgcRewardAdVideoStart(MagicRewardAd rewardAd) {

            }

            @Override
            public void onMgcRewardAdVideoEnd(MagicRewardAd rewardAd) {

            }

            @Override
            public void onMgcRewardAdVideoError(MagicRewardAd rewardAd, String logId, String message) {

            }

            @Override
            public void onMgcRewardAdDidFinish(MagicRewardAd rewardAd) {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode115 + " onMgcRewardAdDidFinish");
                // Only the first finish grants the reward (verified, amount 1, no extra data) and
                // notifies close; repeats are ignored. onMgcRewardAdClose notifies close
                // separately, without checking this flag.
                if (isRewarded(RewardVideoAdAdapter.this)) {
                    return;
                }
                setRewarded(RewardVideoAdAdapter.this, true);
                notifyReward(true, 1, null);

                notifyAdClosed();
            }

            @Override
            public void onMgcRewardAdDidExposure(MagicRewardAd rewardAd) {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode115 + " onMgcRewardAdDidExposure");
                notifyAdExposed();
            }

            @Override
            public void onMgcRewardAdClick(MagicRewardAd rewardAd) {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode115 + " onMgcRewardAdClick");
                notifyAdClicked();
            }

            @Override
            public void onMgcRewardAdData(MagicRewardAd rewardAd, Map<String, Object> data) {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode115 + " onMgcRewardAdData");
            }

            @Override
            public void onMgcRewardAdShow(MagicRewardAd rewardAd) {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode115 + " onMgcRewardAdShow");
            }

            @Override
            public void onMgcRewardAdHidden(MagicRewardAd rewardAd) {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode115 + " onMgcRewardAdHidden");
            }

            @Override
            public void onMgcRewardAdClose(MagicRewardAd rewardAd) {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode115 + " onMgcRewardAdClose");
                notifyAdClosed();
            }
        });
    }

    /**
     * 获取广告ECMP
     */
    @Override
    public int getEcpm() {
        // Returns defaultEcpm when there is no ad, while status is stateIdle, or on any exception;
        // otherwise the SDK bid price goes through adjustPrice.
        try{
            if(rewardAd == null || status == SdkConstants.stateIdle){
                return defaultEcpm;
            }
            return adjustPrice(rewardAd.getBidPrice());
        }
        catch (Exception e){
            return defaultEcpm;
        }
    }

    /**
     * 是否可以展示
     */
    @Override
    public boolean isReady() {
        if (rewardAd == null) {
            return false;
        }

        // Ready from creation until the SDK reports the ad data as timed out.
        return !rewardAd.isDataTimeout();
    }


    /**
     * Neither the loss nor the win is passed to the SDK; both methods only read the log tag.
     */
    @Override
    public void sendBidLoss(Map<String, Object> map) {
        String tag = SdkConstants.logTag;
    }

    @Override
    public void sendBidWin(Map<String, Object> map) {
        String tag = SdkConstants.logTag;
    }



    /**
     * Checks run in order, each with its own error code: null context, non-Activity context, no
     * ad, expired ad. showDialog needs an Activity, and any exception it throws becomes
     * renderErrorCode.
     */
    @Override
    public void attachContext(Context context) {
        try {
            if (context == null) {
                notifyExposeFailed(new HXErrorInfo(SdkConstants.contextNullErrorCode, "context is null"));
                return;
            }
            if (!(context instanceof Activity)) {
                notifyExposeFailed(new HXErrorInfo(SdkConstants.activityErrorCode, "context is not activity"));
                return;
            }
            if (rewardAd == null) {
                notifyExposeFailed(new HXErrorInfo(SdkConstants.adNullErrorCode, "ad is null"));
                return;
            }
            if (rewardAd.isDataTimeout()) {
                notifyExposeFailed(new HXErrorInfo(SdkConstants.adInvalidErrorCode, "ad is not valid"));
                return;
            }
            rewardAd.showDialog((Activity) context);
        } catch (Exception e) {
            e.printStackTrace();
            notifyExposeFailed(new HXErrorInfo(SdkConstants.renderErrorCode, e.getMessage()));
        }
    }

    /**
     * A failing destroy is swallowed, and super.release still runs.
     */
    @Override
    public void release() {
        try {
            if (rewardAd != null) {
                rewardAd.destroy();
            }
            rewardAd = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.release();

    }
}
