/*
 * Adapts an HX SDK rewarded-video ad to the mediation framework's custom reward loader. load
 * checks the slot and config and reads an optional timeout from the extra JSON. It then builds an
 * HXRewardVideoAd on a pool thread, and that ad's listener forwards each SDK event to the matching
 * call* method of the base class. The built ad is kept in mHXRewardVideoAd and shared with
 * isReadyCondition, showAd, the bid notices and onDestroy. load and onDestroy both lock the
 * loader, so an ad built after destruction is destroyed rather than loaded.
 */
package com.bytedance.msdk.adapter.hx;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.reward.MediationCustomRewardVideoLoader;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.torrotra.sdk.ad.rewardvideo.HXRewardVideoAd;
import com.torrotra.sdk.ad.rewardvideo.inner.HXRewardVideoListener;
import com.torrotra.sdk.config.HXRequestConfig;
import com.torrotra.sdk.model.HXErrorInfo;

import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationRewardItem;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 激励视频广告类
 */
public class HXRewardVideoLoader extends MediationCustomRewardVideoLoader {
    /**
     * Written on the loading pool thread but read from SDK callbacks and the show runnable, hence
     * volatile; null until a load reaches the locked block and again after onDestroy.
     */
    private volatile HXRewardVideoAd mHXRewardVideoAd;

    /**
     * Written only under the instance lock in onDestroy and read under the same lock in load,
     * which keeps it visible across threads without volatile.
     */
    private boolean mDestroyed;
    /**
     * Milliseconds handed to the request builder; stays 5000 unless the extra JSON gives a
     * non-zero timeout, and an override persists into later loads on the same loader.
     */
    private int timeout = 5000;

    /**
     * Reason 1 maps to 1, 10001 maps to 2 and any other reason to 0; the winner price is truncated
     * to int and sent only when positive, so price 12.7 with reason 10001 sends lossReason 2 and
     * winPrice 12, while price 0 omits winPrice. Returns quietly if no ad is held.
     */
    private void sendLossNotificationWithInfo(double price, int reason) {
        try {
            if (null == mHXRewardVideoAd) {
                return;
            }
            Map<String, Object> lossInfo = new HashMap<>();
            int lossReason = 0;

            switch (reason) {
                case 1: {
                    lossReason = 1;
                    break;
                }
                case 10001: {
                    lossReason = 2;
                    break;
                }
            }
            lossInfo.put("lossReason", lossReason);
            if (price > 0) {
                lossInfo.put("winPrice", (int) price);
            }

            mHXRewardVideoAd.sendLossNotice(lossInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * receiveBidResult passes no price on a win, so the ad's own getEcpm value is reported as the
     * win price.
     */
    private void sendWinNotificationWithInfo() {
        try {
            if (null == mHXRewardVideoAd) {
                return;
            }
            int myBidPrice = mHXRewardVideoAd.getEcpm();
            Map<String, Object> winInfo = new HashMap<>();
            winInfo.put("winPrice", myBidPrice);
            mHXRewardVideoAd.sendWinNotice(winInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Bidding type 1 is the only case in which a successful load reports an ecpm to the framework.
     */
    public boolean isClientBidding() {
        return getBiddingType() == 1;
    }

    /**
     * Reports ready whenever an ad object is held, which starts just before loadAd is called;
     * otherwise the base class decides.
     */
    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        try{
            if (mHXRewardVideoAd != null) {
                return MediationConstant.AdIsReadyStatus.AD_IS_READY;
            }
        }catch (Exception e){
            e.printStackTrace();
        }


        return super.isReadyCondition();
    }

    @Override
    public void load(final Context context, AdSlot adSlot, final MediationCustomServiceConfig mediationCustomServiceConfig) {
        try{
            if (adSlot == null || mediationCustomServiceConfig == null) {
                callLoadFail(10001,"adSlot or  mediationCustomServiceConfig param error");
                return;
            }
            final String spaceId = mediationCustomServiceConfig.getSpaceId();
            if (TextUtils.isEmpty(spaceId)) {
                callLoadFail(10002,"spaceId is empty");
                return;
            }
            final String config = mediationCustomServiceConfig.getExtra();
            if ((!TextUtils.isEmpty(config))){
                JSONObject jsonObject = new JSONObject(config);
                // Example: extra {"timeout":3000} sets 3000, while {"timeout":0} keeps the current
                // value.
                if(jsonObject.has("timeout")&&0L!=jsonObject.getLong("timeout")) {
                    timeout = jsonObject.getInt("timeout");
                }
            }
            HXGMLogUtil.i("HXSDKAdapter","loadRewardedVideoAd spaceId: " + spaceId);
            HXGMThreadUtils.runOnThreadPool(new Runnable() {
                @Override
                public void run() {
                    try {
                        HXRequestConfig.Builder builder = new HXRequestConfig.Builder();
                        builder.setSpaceId(spaceId);
                        builder.setTimeout(timeout);
                        final HXRewardVideoAd rewardVideoAd = new HXRewardVideoAd(context, builder.build(), new HXRewardVideoListener() {

                            @Override
                            public void onAdClicked() {
                                HXGMLogUtil.e("HXSDKAdapter"," loadRewardedVideoAd onAdClicked");
                                callRewardVideoAdClick();
                            }

                            @Override
                            public void onAdClosed() {
                                HXGMLogUtil.e("HXSDKAdapter"," loadRewardedVideoAd onAdClosed");
                                callRewardVideoAdClosed();
                            }

                            @Override
                            public void onAdExposeFailed(HXErrorInfo errorInfo) {
                                HXGMLogUtil.e("HXSDKAdapter"," loadRewardedVideoAd onAdExposeFailed info:" + (null == errorInfo ? null : errorInfo.toString()));
                            }

                            @Override
                            public void onAdExposed() {
                                HXGMLogUtil.e("HXSDKAdapter"," loadRewardedVideoAd onAdExposed");
                                callRewardVideoAdShow();
                            }

                            @Override
                            public void onAdLoadFailed(HXErrorInfo errorInfo) {
                                int code = -1;
                                String message = null;
                                if (errorInfo != null) {
                                    try {
                                        code = Integer.parseInt(errorInfo.getCode());
                                        message = errorInfo.getMessage();
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }
                                HXGMLogUtil.e("HXSDKAdapter"," loadRewardedVideoAd onAdLoadFailed code:" +code+";message:"+message);
                                callLoadFail(code,message);
                            }

                            @Override
                            public void onAdLoadSucceed() {
                                try {
                                    HXGMLogUtil.e("HXSDKAdapter"," loadRewardedVideoAd onAdLoadSucceed ecpm:" +mHXRewardVideoAd.getEcpm());
                                    if (isClientBidding()) {
                                        int ecpm = mHXRewardVideoAd.getEcpm();
                                        if (ecpm < 0) {
                                            ecpm = 0;
                                        }
                                        callLoadSuccess(ecpm);
                                    } else {
                                        callLoadSuccess();
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onReward(final boolean isVerify, final int rewardAmount, Map<String, Object> dataMap) {
                                callRewardVideoRewardVerify(new MediationRewardItem() {
                                    @Override
                                    public boolean rewardVerify() {
                                        return isVerify;
                                    }

                                    @Override
                                    public float getAmount() {
                                        return rewardAmount;
                                    }

                                    @Override
                                    public String getRewardName() {
                                        return null;
                                    }

                                    @Override
                                    public Map<String, Object> getCustomData() {
                                        return null;
                                    }
                                });
                            }

                            @Override
                            public void onVideoComplete() {
                                callRewardVideoComplete();
                            }

                            @Override
                            public void onVideoError() {
                                callRewardVideoError();
                            }
                        });
                        // This lock pairs with onDestroy: if destroy already ran, the fresh ad is
                        // destroyed unloaded. Otherwise the field is set before loadAd, so
                        // onAdLoadSucceed, which reads the field rather than the local, finds the
                        // ad.
                        synchronized (HXRewardVideoLoader.this) {
                            if (mDestroyed) {
                                rewardVideoAd.destroy();
                                return;
                            }
                            mHXRewardVideoAd = rewardVideoAd;
                            rewardVideoAd.loadAd();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        callLoadFail(10003,"unknown error :" + e.getMessage());
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
            callLoadFail(10003,"unknown error :" + e.getMessage());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        synchronized (this) {
            mDestroyed = true;
            if (mHXRewardVideoAd != null) {
                mHXRewardVideoAd.destroy();
            }
            mHXRewardVideoAd = null;
        }
    }

    @Override
    public void receiveBidResult(boolean isWin, double winnerPrice, int loseReason, Map<String, Object> ext) {
        if (isWin) {
            sendWinNotificationWithInfo();
        } else {
            sendLossNotificationWithInfo(winnerPrice, loseReason);
        }
    }

    @Override
    public void showAd(final Activity activity) {
        HXGMThreadUtils.runOnUIThreadByThreadPool(new Runnable() {
            @Override
            public void run() {
                if (mHXRewardVideoAd != null) {
                    mHXRewardVideoAd.showAd(activity);
                }
            }
        });
    }
}
