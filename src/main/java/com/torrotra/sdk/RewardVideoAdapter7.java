/*
 * Adapts rewarded video ads from the Ptg SDK to the BaseAdAdapter contract. load2 validates its
 * inputs, then hands SDK init and loading to ExecutorUtils. startLoad builds the slot from spaceId
 * and optional extras, and the load callback stores the ad and reports success. attachContext
 * connects the ad's interaction callbacks to the notify methods and shows the ad on an Activity.
 * Bid results go through PtgSdkManager, eCPM goes through adjustPrice, and release destroys the
 * ad.
 */
package com.torrotra.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.torrotra.sdk.ad.rewardvideo.inner.HXRewardVideoAdapterListener;
import com.torrotra.sdk.model.HXErrorInfo;
import com.ptg.adsdk.lib.PtgAdSdk;
import com.ptg.adsdk.lib.interf.PtgRewardVideoAd;
import com.ptg.adsdk.lib.model.AdError;
import com.ptg.adsdk.lib.model.AdSlot;
import com.ptg.adsdk.lib.provider.PtgAdNative;

import java.util.Map;

public class RewardVideoAdapter7 extends BaseAdAdapter {

    /**
     * Non-null means a load succeeded, which is all isReady checks. It is cleared by release.
     */
    private PtgRewardVideoAd rewardVideoAd;


    public RewardVideoAdapter7(Context context, AdParams2 params, HXRewardVideoAdapterListener listener) {
        super(context, params, listener);
    }

    @Override
    public boolean isReady() {
        return rewardVideoAd != null;
    }

    @Override
    public void load2() {
        if (context == null) {
            notifyLoadFailed(new HXErrorInfo(SdkConstants.contextNullErrorCode,SdkConstants.contextNullErrorCode));
            return;
        }
        if (!PtgSdkManager.getInstance().isSdkAvailable()) {
            notifyLoadFailed(new HXErrorInfo(SdkConstants.sdkNotImportErrorCode,"sdk is not import"));
            return;
        }
        // load2 returns before the SDK is initialized or the request is sent. Success or failure
        // arrives later through the notify calls.
        ExecutorUtils.execute(new Runnable() {
            @Override
            public void run() {
                // Init comes first, with adId and token, because startLoad calls straight into
                // PtgAdSdk.
                PtgSdkManager.getInstance().init(adId,token);
                startLoad();
            }
        });
    }

    //开始获取广告数据
    private void startLoad(){
        LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode104 + " loadRewardVideo spaceId:" + spaceId);
        String userId = null;
        String mediaExtra = null;
        // userId and extraData are used only when present and of type String. Missing or
        // non-String values reach the slot builder as null.
        if(extras != null){
            if(extras.containsKey("userId")){
                Object value = extras.get("userId");
                if(value != null && value instanceof String){
                    userId = (String)value;
                }
            }
            if(extras.containsKey("extraData")){
                Object value = extras.get("extraData");
                if(value != null && value instanceof String){
                    mediaExtra = (String)value;
                }
            }
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setPtgSlotId(spaceId)
                .setUserID(userId)
                .setMediaExtra(mediaExtra)
                .build();
        // Loading uses the application context. An Activity is needed only when the ad is shown in
        // attachContext.
        PtgAdSdk.get().loadRewardVideoAd(context.getApplicationContext(), adSlot, new PtgAdNative.RewardVideoAdListener() {
            @Override
            public void onError(AdError error) {
                String code = null;
                String message = null;
                if(error != null){
                    code = error.getErrorCode() + "";
                    message = error.getMessage();
                }
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode104 + " onAdLoadFailed code:" + code + ";message:" + message);
                notifyLoadFailed(new HXErrorInfo(code, message));
            }

            // Ignored. Success is reported from onRewardVideoAdLoad instead.
            @Override
            public void onRewardVideoCached(PtgRewardVideoAd rewardVideoAd) {

            }

            @Override
            public void onRewardVideoAdLoad(PtgRewardVideoAd rewardVideoAd) {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode104 + " onRewardVideoAdLoad");
                // A null ad is dropped without any notify call, so the load reports neither
                // success nor failure.
                if(rewardVideoAd == null){
                    return;
                }
                RewardVideoAdapter7.this.rewardVideoAd = rewardVideoAd;
                notifyAdLoadSucceed();
            }
        });
    }

    @Override
    public int getEcpm() {
        // An idle state or no ad gives defaultEcpm. Otherwise the SDK value is cast to int, which
        // drops any fraction (12.9 becomes 12). If that call throws, price stays 0, and 0 is still
        // passed through adjustPrice.
        if (rewardVideoAd == null || status == SdkConstants.stateIdle) return defaultEcpm;
        int price = 0;
        try {
            price = (int) rewardVideoAd.getEcpm();
        } catch (Exception e) {
            e.printStackTrace();
        }
        price = adjustPrice(price);
        return price;
    }

    @Override
    public void sendBidWin(Map<String, Object> map) {
        if (status == SdkConstants.stateIdle) return;
        // The ad is passed without a null check. Only the idle state is tested here.
        PtgSdkManager.getInstance().notifyBidWin(rewardVideoAd,map);
    }

    @Override
    public void sendBidLoss(Map<String, Object> map) {
        if (status == SdkConstants.stateIdle) return;
        PtgSdkManager.getInstance().notifyBidLoss(rewardVideoAd,map);
    }

    /**
     * The interaction listener is attached before the Activity check. A non-Activity context
     * therefore reports an expose failure with the listener already set.
     */
    @Override
    public void attachContext(Context context) {
        try {
            if (context == null) {
                notifyExposeFailed(new HXErrorInfo(SdkConstants.contextNullErrorCode,"context is null"));
                return;
            }
            if(rewardVideoAd == null){
                notifyExposeFailed(new HXErrorInfo(SdkConstants.adNullErrorCode,"ad is null"));
                return;
            }
            rewardVideoAd.setRewardAdInteractionListener(new PtgRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdClose() {
                    LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode104 + " onAdDismiss");
                    notifyAdClosed();
                }

                @Override
                public void onAdVideoBarClick() {
                    LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode104 + " onAdClicked");
                    notifyAdClicked();
                }

                @Override
                public void onVideoComplete() {
                    LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode104 + " onVideoComplete");
                    notifyVideoComplete();
                }

                @Override
                public void onVideoError(int i, String s) {
                    LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode104 + " onVideoError");
                    notifyVideoError();
                }

                @Override
                public void onSkippedVideo() {
                    // A skip is only logged and triggers no notify call.
                    LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode104 + " onSkippedVideo");
                }

                @Override
                public void onRewardVerify(boolean verify, Bundle bundle) {
                    LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode104 + " onRewardVerify verify:" + verify);
                    // The reward is reported with the SDK's verify flag, an amount of 1 and no
                    // extra data.
                    notifyReward(verify,1,null);
                }

                @Override
                public void onVideoStart() {

                }

                @Override
                public void onVideoPause() {

                }

                @Override
                public void onVideoResume() {

                }

                @Override
                public void onRenderError(AdError adError) {

                }

                @Override
                public void onVideoProgressUpdate(long l, long l1) {

                }

                @Override
                public void onAdShow() {
                    LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode104 + " onAdShow");
                    notifyAdExposed();
                }
            });
            if(!(context instanceof Activity)){
                notifyExposeFailed(new HXErrorInfo(SdkConstants.activityErrorCode,"context is not activity"));
                return;
            }
            rewardVideoAd.showRewardVideoAd((Activity) context);
        }catch (Exception e){
            e.printStackTrace();
            notifyExposeFailed(new HXErrorInfo(SdkConstants.renderErrorCode,e.getMessage()));
        }

    }

    @Override
    public void release() {
        try {
            if(rewardVideoAd != null){
                rewardVideoAd.destroy();
            }
            // If destroy throws, this assignment is skipped and the field keeps the ad.
            // super.release runs in either case.
            rewardVideoAd = null;
        }catch (Exception e){
            e.printStackTrace();
        }
        super.release();
    }

}
