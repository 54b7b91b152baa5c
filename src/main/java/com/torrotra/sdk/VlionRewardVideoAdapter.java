/*
 * Bridges a reward-video ad to the BaseAdAdapter contract through one VlionRewardVideoListener
 * that carries load, render, play and reward events. load2 checks the context and SDK
 * availability, calls VlionInitHelper.init with adId and token, then at once builds the ad for
 * spaceId and calls loadAd. The load-success callback stores its price in the ecpm field, which
 * getEcpm reads, while load success is only reported on render success. sendBidLoss maps a loss
 * map onto the ad's loss notification, attachContext shows a valid ad in an Activity, and release
 * destroys it.
 */
package com.torrotra.sdk;

import android.app.Activity;
import android.content.Context;

import com.torrotra.sdk.ad.rewardvideo.inner.HXRewardVideoAdapterListener;
import com.torrotra.sdk.ling.rs.base.adapter.VlionBidderSource;
import com.torrotra.sdk.ling.rs.base.adapter.VlionLossReason;
import com.torrotra.sdk.ling.rs.config.VlionAdError;
import com.torrotra.sdk.ling.rs.config.VlionSlotConfig;
import com.torrotra.sdk.ling.rs.reward.VlionRewardVideoListener;
import com.torrotra.sdk.ling.rs.reward.VlionRewardedVideoAd;
import com.torrotra.sdk.model.HXErrorInfo;

import java.util.Map;

public class VlionRewardVideoAdapter extends BaseAdAdapter {

    private VlionRewardedVideoAd vlionRewardVideoAd;

    /**
     * Holds the price from the latest onAdLoadSuccess. It stays 0 until that callback runs and is
     * not reset on a new load.
     */
    private double ecpm=0d;

    public VlionRewardVideoAdapter(Context context, AdParams2 adParams, HXRewardVideoAdapterListener adapterListener) {
        super(context, adParams, adapterListener);
    }

    @Override
    public void load2() {
        if (context == null) {
            notifyLoadFailed(new HXErrorInfo(SdkConstants.contextNullErrorCode, SdkConstants.contextNullErrorCode));
            return;
        }
        if (!VlionInitHelper.getInstance().isSdkAvailable()) {
            notifyLoadFailed(new HXErrorInfo(SdkConstants.sdkNotImportErrorCode, "sdk is not import"));
            return;
        }
        LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode118 + " loadRewardVideoAd spaceId:" + spaceId);
        // init takes no callback here, so loading starts right after it without waiting for an
        // init result.
        VlionInitHelper.getInstance().init(adId,token);
        VlionSlotConfig.Builder builder = new VlionSlotConfig.Builder();
        builder.setSlotID(spaceId);
        // A new ad object replaces any earlier one on every load2 call. The listener is set before
        // loadAd below so that no event from this load is missed.
        vlionRewardVideoAd = new VlionRewardedVideoAd(context,builder.build());
        vlionRewardVideoAd.setVlionRewardVideoListener(new VlionRewardVideoListener() {
            @Override
            public void onAdExposure() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode118 + " onAdExposure");
                notifyAdExposed();
            }

            @Override
            public void onAdClose() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode118 + " onAdClose");
                notifyAdClosed();
            }

            @Override
            public void onAdClick() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode118 + " onAdClick");
                notifyAdClicked();
            }

            @Override
            public void onAdLoadFailure(VlionAdError vLionCSJAdError) {
                // A null error object leaves code and message null, and they are passed on as
                // nulls.
                String code = null;
                String message = null;
                if (vLionCSJAdError != null) {
                    code = vLionCSJAdError.getCode();
                    message = vLionCSJAdError.getDesc();
                }
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode118 + " onAdLoadFailure code:" + code + ";message:" + message);
                notifyLoadFailed(new HXErrorInfo(code, message));
            }

            @Override
            public void onAdRenderFailure(VlionAdError vLionCSJAdError) {
                String code = null;
                String message = null;
                if (vLionCSJAdError != null) {
                    code = vLionCSJAdError.getCode();
                    message = vLionCSJAdError.getDesc();
                }
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode118 + " onAdRenderFailure code:" + code + ";message:" + message);
                // A render failure is reported as a load failure, since load success itself is
                // only announced after rendering.
                notifyLoadFailed(new HXErrorInfo(code, message));
            }

            @Override
            public void onAdLoadSuccess(double price) {
                // The price is stored first so getEcpm can see it, and the same price is reported
                // back to the ad as the win price right away.
                ecpm=price;
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode118 + " onLoadSuccess");
                if (vlionRewardVideoAd!=null){
                    vlionRewardVideoAd.notifyWinPrice(price, VlionBidderSource.OtherReason);
                }
            }

            @Override
            public void onAdRenderSuccess() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode118 + " onAdRenderSuccess");
                // This callback, not onAdLoadSuccess, is where the adapter tells its listener the
                // ad is loaded.
                notifyAdLoadSucceed();
            }

            @Override
            public void onVideoStart() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode118 + " onVideoStart");
            }

            @Override
            public void onAdPlayFailure(VlionAdError vLionCSJAdError) {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode118 + " onAdPlayFailure");
                notifyVideoError();
            }

            @Override
            public void onVideoCompleted() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode118 + " onVideoCompleted");
                notifyVideoComplete();
            }


            @Override
            public void onAdReward() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode118 + " onAdReward");
                notifyReward(true, 1, null);
            }

            @Override
            public void onAdShowFailure(VlionAdError vLionCSJAdError) {
                String code = null;
                String message = null;
                if (vLionCSJAdError != null) {
                    code = vLionCSJAdError.getCode();
                    message = vLionCSJAdError.getDesc();
                }
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode118 + " onAdShowFailure code:" + code + ";message:" + message);
                // A show failure maps to notifyExposeFailed, unlike load and render failures.
                notifyExposeFailed(new HXErrorInfo(code, message));
            }

            @Override
            public void onAdVideoSkip() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode118 + " onAdVideoSkip");
                // A skipped video is reported to the listener as a close.
                notifyAdClosed();
            }
        });
        vlionRewardVideoAd.loadAd();
    }

    @Override
    public void sendBidLoss(Map<String, Object> map) {
        // No loss is reported while status equals stateIdle, nor without an ad object or a map.
        if (status == SdkConstants.stateIdle) {
            return ;
        }
        try {
            if (vlionRewardVideoAd == null || map == null) {
                return;
            }
            // Stays null when the map has no lossReason key, and null is then passed as the
            // reason.
            VlionLossReason lossReason = null;
            if (map.containsKey("lossReason")) {
                // The value must be an Integer; any other type or a null value throws, and the
                // catch below prints it and sends nothing.
                int reason = (int) map.get("lossReason");
                // 1: bid failure, 2: timeout, anything else: other reason
                if (reason == 2) {
                    lossReason = VlionLossReason.TimeOut;
                } else if (reason == 1) {
                    lossReason = VlionLossReason.BidFailure;
                } else {
                    lossReason = VlionLossReason.OtherReason;
                }
            }
            // Defaults to 0 when the map carries no winPrice; e.g. a map with only lossReason 2
            // reports price 0 with TimeOut.
            int winPrice = 0;
            if (map.containsKey("winPrice")) {
                winPrice = (int) map.get("winPrice");
            }
            vlionRewardVideoAd.notifyWinPriceFailure(winPrice, VlionBidderSource.OtherReason, lossReason);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void sendBidWin(Map<String, Object> map) {
        String tag = SdkConstants.logTag;
    }

    @Override
    public int getEcpm() {
        // The stored double price is truncated toward zero, e.g. 12.9 becomes 12, before
        // adjustPrice. With no ad object or an idle status, defaultEcpm is returned unchanged.
        int ecpm = defaultEcpm;
        if (vlionRewardVideoAd != null && status != SdkConstants.stateIdle) {
            try {
                ecpm = (int) this.ecpm;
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
        // Readiness is decided by the ad object's own isAdValid once it exists.
        if (vlionRewardVideoAd == null) {
            return false;
        }
        return vlionRewardVideoAd.isAdValid();
    }

    @Override
    public void attachContext(Context context) {
        try {
            if (context == null) {
                notifyExposeFailed(new HXErrorInfo(SdkConstants.contextNullErrorCode, "context is null"));
                return;
            }
            if (vlionRewardVideoAd == null) {
                notifyExposeFailed(new HXErrorInfo(SdkConstants.adNullErrorCode, "ad is null"));
                return;
            }
            // The checks run in order: context, ad object, validity, Activity. The first one
            // that fails sets the reported error code.
            if (!vlionRewardVideoAd.isAdValid()) {
                notifyExposeFailed(new HXErrorInfo(SdkConstants.adInvalidErrorCode, "ad is not valid"));
                return;
            }
            if (!(context instanceof Activity)) {
                notifyExposeFailed(new HXErrorInfo(SdkConstants.activityErrorCode, "context is not activity"));
                return;
            }
            // Shown only after all four checks pass; any exception from showAd becomes
            // renderErrorCode with the exception message.
            vlionRewardVideoAd.showAd((Activity) context);

        } catch (Exception e) {
            e.printStackTrace();
            notifyExposeFailed(new HXErrorInfo(SdkConstants.renderErrorCode, e.getMessage()));
        }
    }

    @Override
    public void release() {
        try {
            // If destroy throws, the field keeps its value, but super.release still runs after the
            // catch.
            if (vlionRewardVideoAd != null) {
                vlionRewardVideoAd.destroy();
            }
            vlionRewardVideoAd = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.release();
    }

}
