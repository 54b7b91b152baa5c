package com.torrotra.sdk.ling.mc.mgc.ad.reward;

import com.torrotra.sdk.ling.mc.mgc.manage.MagicAdError;

import java.util.Map;

/** Stand-in for the Magic SDK's reward ad listener. */
public interface MagicRewardAdListener {
    void onMgcRewardAdLoaded(MagicRewardAd ad);

    void onMgcRewardAdError(MagicRewardAd ad, MagicAdError error);

    void onMgcRewardAdVideoStart(MagicRewardAd ad);

    void onMgcRewardAdVideoEnd(MagicRewardAd ad);

    void onMgcRewardAdVideoError(MagicRewardAd ad, String logId, String message);

    void onMgcRewardAdDidFinish(MagicRewardAd ad);

    void onMgcRewardAdDidExposure(MagicRewardAd ad);

    void onMgcRewardAdClick(MagicRewardAd ad);

    void onMgcRewardAdData(MagicRewardAd ad, Map<String, Object> data);

    void onMgcRewardAdShow(MagicRewardAd ad);

    void onMgcRewardAdHidden(MagicRewardAd ad);

    void onMgcRewardAdClose(MagicRewardAd ad);
}
