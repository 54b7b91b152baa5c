/*
 * Adapts a RewardVideoAd to BaseAdAdapter. load2 builds an LhAdSlot for spaceId and starts a
 * RewardVideoEventLoader. The loader's listener stores the ad and reports load success only after
 * rendering succeeds, and it reports both load and ad failures as load failures. attachContext
 * then installs an interaction listener that forwards click, close, exposure and reward events,
 * and shows the ad on an Activity. Pricing reads the stored ad, win and loss reports are handed to
 * LingSdkManager, and release destroys and clears the ad.
 */
package com.torrotra.sdk;

import android.app.Activity;
import android.content.Context;

import com.torrotra.sdk.ad.rewardvideo.inner.HXRewardVideoAdapterListener;
import com.torrotra.sdk.ling.core.ad.LhAdSlot;
import com.torrotra.sdk.ling.core.ad.reward.RewardAdLoadListener;
import com.torrotra.sdk.ling.core.ad.reward.RewardInteractionListener;
import com.torrotra.sdk.ling.core.ad.reward.RewardVideoAd;
import com.torrotra.sdk.ling.core.ad.reward.RewardVideoEventLoader;
import com.torrotra.sdk.ling.core.utils.AdError;
import com.torrotra.sdk.ling.core.utils.ResultBean;
import com.torrotra.sdk.model.HXErrorInfo;

import java.util.Map;

public class LingRewardVideoAdapter extends BaseAdAdapter {
    /**
     * Keeps the loader referenced by the adapter after load2 returns.
     */
    private RewardVideoEventLoader eventLoader;
    /**
     * Set only in handleRenderSuccess and cleared in release; every other method treats null as
     * not loaded.
     */
    private RewardVideoAd rewardVideoAd;

    public LingRewardVideoAdapter(Context context, AdParams2 adParams, HXRewardVideoAdapterListener adapterListener) {
        super(context, adParams, adapterListener);
    }

    @Override
    public void sendBidWin(Map<String, Object> winList) {
        if(status== SdkConstants.stateIdle) {
            return;
        }
        try{
            // A win report needs both a rendered ad and a non-null map; what the report contains
            // is left to LingSdkManager.notifyWin.
            if(rewardVideoAd==null||winList==null){
                return;
            }
            LingSdkManager.getInstance().notifyWin(winList,rewardVideoAd);
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    @Override
    public int getEcpm() {
        try{
            if(rewardVideoAd==null||status== SdkConstants.stateIdle) {
                return defaultEcpm;
            }
            // The price comes from the ad's ResultBean as a decimal string rounded to the nearest
            // int: "12.6" gives 13 and "12.4" gives 12.
            ResultBean resultBean=rewardVideoAd.getData();
            if(resultBean==null){
                return defaultEcpm;
            }
            String ecpmStr=resultBean.getEcpm();
            int ecpm=0;
            try {
                // A null or unparsable string is caught here and leaves ecpm at 0. That 0 still
                // goes through adjustPrice instead of returning defaultEcpm.
                ecpm=(int) Math.round(Double.parseDouble(ecpmStr));
            }catch (Exception e){
                e.printStackTrace();
            }
            return adjustPrice(ecpm);
        }catch (Exception e){
            return defaultEcpm;
        }
    }

    @Override
    public boolean isReady() {
        // Readiness only means a rendered ad is stored; it turns false again after release.
        if(rewardVideoAd!=null){
            return true;
        }
        return false;
    }

    @Override
    public void load2() {
        if(context==null){
            notifyLoadFailed(new HXErrorInfo(SdkConstants.contextNullErrorCode,SdkConstants.contextNullErrorCode));
            return;
        }
        if(!LingSdkManager.getInstance().isSdkAvailable()){
            notifyLoadFailed(new HXErrorInfo(SdkConstants.sdkNotImportErrorCode,"sdk is not import"));
            return;
        }
        LogUtil.debug(SdkConstants.logTag,SdkConstants.adCode102+ " loadRewardVideoAd spaceId:"+spaceId);
        // init runs with adId on every load; the slot carries only spaceId, as its pid.
        LingSdkManager.getInstance().init(adId);
        LhAdSlot rewardAdSlot = new LhAdSlot.Builder()
                .setPid(spaceId)
                .build();
        eventLoader= new RewardVideoEventLoader(context, rewardAdSlot, new RewardAdLoadListener() {
            // Load success alone neither stores the ad nor notifies anyone; the adapter waits for
            // onRenderSuccess.
            public void onLoadSuccess(Object ad) {
                handleLoadSuccess((RewardVideoAd) ad);
            }

            public void onLoadFail(AdError adError) {
                // Without an AdError, both code and message stay null in the reported HXErrorInfo;
                // with one, the numeric code is turned into a string.
                String code=null;
                String msg=null;
                if(adError!=null){
                    code=adError.getCode()+"";
                    msg=adError.getMessage();
                }
                LogUtil.debug(SdkConstants.logTag,SdkConstants.adCode102+ " onLoadFail code:"+code+ ";message:"+msg);
                notifyLoadFailed(new HXErrorInfo(code,msg));
            }

            public void onRenderSuccess(Object ad) {
                handleRenderSuccess((RewardVideoAd) ad);
            }

            // The int code argument is not used; the error text comes from adError alone.
            public void onAdFail(Object ad, AdError adError, int code) {
                handleAdFail((RewardVideoAd)ad,adError,code);
            }

            // 广告失败时按加载失败通知
            public void handleAdFail(RewardVideoAd rewardVideoAd, AdError adError, int code) {
                String codeStr=null;
                String message=null;
                if(adError!=null){
                    codeStr=adError.getCode()+"";
                    message=adError.getMessage();
                }
                LogUtil.debug(SdkConstants.logTag,SdkConstants.adCode102+ " onLoadFail code:"+codeStr+";message:"+message);
                notifyLoadFailed(new HXErrorInfo(codeStr,message));

            }

            public void handleLoadSuccess(RewardVideoAd rewardVideoAd) {
                LogUtil.debug(SdkConstants.logTag,SdkConstants.adCode102+ " onLoadSuccess");
            }

            // 渲染成功后才保存广告并通知加载成功
            public void handleRenderSuccess(RewardVideoAd rewardVideoAd) {
                LogUtil.debug(SdkConstants.logTag,SdkConstants.adCode102+ " onRenderSuccess");
                // Assigned through the outer-class reference because the parameter shadows the
                // field of the same name.
                LingRewardVideoAdapter.this.rewardVideoAd=rewardVideoAd;
                notifyAdLoadSucceed();
            }
        });
        eventLoader.loadAd();
    }
    @Override
    public void attachContext(Context context) {
        try{
            if(context==null){
                notifyExposeFailed(new HXErrorInfo(SdkConstants.contextNullErrorCode,"context is null"));
                return;
            }
            if(rewardVideoAd==null){
                notifyExposeFailed(new HXErrorInfo(SdkConstants.adNullErrorCode,"ad is null"));
                return;
            }
            // The listener is attached before the Activity check, so it is already set on the ad
            // even when showing then fails with activityErrorCode.
            rewardVideoAd.setInteractionListener(new RewardInteractionListener() {
                public void onAdClicked() {
                    LogUtil.debug(SdkConstants.logTag,SdkConstants.adCode102+ " onAdClicked");
                    notifyAdClicked();
                }

                public void onAdClosed() {
                    LogUtil.debug(SdkConstants.logTag,SdkConstants.adCode102+ " onAdClosed");
                    notifyAdClosed();
                }

                public void onAdExposure() {
                    LogUtil.debug(SdkConstants.logTag,SdkConstants.adCode102+ " onAdExposure");
                    notifyAdExposed();
                }

                public void onReward(Map<String, Object> map) {
                    LogUtil.debug(SdkConstants.logTag,SdkConstants.adCode102+ " onReward ");
                    // Every reward callback is forwarded with the fixed arguments true and 1,
                    // together with the SDK's map.
                    notifyReward(true,1,map);
                }
            });
            // showAd needs an Activity, so any other context fails exposure here with
            // activityErrorCode.
            if(!(context instanceof Activity)){
                notifyExposeFailed(new HXErrorInfo(SdkConstants.activityErrorCode,"context is not activity"));
                return;
            }
            rewardVideoAd.showAd((Activity) context);
        }catch (Exception e){
            e.printStackTrace();
            notifyExposeFailed(new HXErrorInfo(SdkConstants.renderErrorCode,e.getMessage()));
        }
    }
    @Override
    public void sendBidLoss(Map<String, Object> lossList) {
        if(status== SdkConstants.stateIdle) {
            return;
        }
        try{
            if(rewardVideoAd==null||lossList==null){
                return;
            }
            // Skipped while idle, without an ad or with a null map; the report itself is built by
            // LingSdkManager.notifyLoss, and any throwable is printed and swallowed.
            LingSdkManager.getInstance().notifyLoss(lossList,rewardVideoAd);
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    @Override
    public void release() {
        try{
            if(rewardVideoAd!=null){
                rewardVideoAd.destroy();
            }
            // Clearing the field after destroy makes isReady return false, and the price and bid
            // methods take their no-ad paths.
            this.rewardVideoAd=null;
        }catch (Exception e){
            e.printStackTrace();
        }
        super.release();
    }
}
