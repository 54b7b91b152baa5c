package com.torrotra.sdk.ling.mc.mgc.ad.feed;

import com.torrotra.sdk.ling.mc.mgc.manage.MagicAdError;

import java.util.Map;

/** Stand-in for the Magic SDK's feed ad listener. */
public interface MagicFeedAdListener {
    void onMgcFeedAdClick(MagicFeedAd ad);

    void onMgcFeedAdClose(MagicFeedAd ad);

    void onMgcFeedAdData(MagicFeedAd ad, Map<String, Object> data);

    void onMgcFeedAdHidden(MagicFeedAd ad);

    void onMgcFeedAdDidExposure(MagicFeedAd ad);

    void onMgcFeedAdShow(MagicFeedAd ad);

    void onMgcFeedAdError(MagicFeedAd ad, MagicAdError error);

    void onMgcFeedAdLoaded(MagicFeedAd ad);
}
