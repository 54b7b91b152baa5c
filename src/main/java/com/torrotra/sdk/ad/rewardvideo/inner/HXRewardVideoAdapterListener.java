/*
 * Callback contract for reward video adapters. It has the six shared ad events, each tagged with
 * the reporting BaseAdAdapter and with HXErrorInfo on failures. It adds video completion, video
 * error and a reward callback. The reward callback passes a verify flag, an amount and a map of
 * extra values, and this interface does not fix the map's keys.
 */
package com.torrotra.sdk.ad.rewardvideo.inner;

import com.torrotra.sdk.model.HXErrorInfo;
import com.torrotra.sdk.BaseAdAdapter;
import com.torrotra.sdk.AdEventListener;

import java.util.Map;

public interface HXRewardVideoAdapterListener extends AdEventListener {
    @Override
    void onAdLoadSucceed(BaseAdAdapter baseAd);

    @Override
    void onAdLoadFailed(BaseAdAdapter baseAd, HXErrorInfo hinErrorInfo);

    @Override
    void onAdExposed(BaseAdAdapter baseAd);

    @Override
    void onAdExposeFailed(BaseAdAdapter baseAd, HXErrorInfo hinErrorInfo);

    @Override
    void onAdClicked(BaseAdAdapter baseAd);

    @Override
    void onAdClosed(BaseAdAdapter baseAd);

    /**
     * 视频广告播放完成
     */
    void onVideoComplete();

    /**
     * 视频广告播放错误回调
     */
    void onVideoError();

    /**
     * 奖励验证回调
     * @param rewardVerify 是否对此次广告播放进行有效奖励
     * @param rewardAmount 有效完播的奖励值
     */
    void onReward(boolean rewardVerify, int rewardAmount, Map<String, Object> map);

}
