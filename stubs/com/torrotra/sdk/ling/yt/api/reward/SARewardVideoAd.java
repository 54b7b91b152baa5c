// Stand-in for the SA alliance ad SDK's reward video: shown by SAAllianceAd.showRewardAd, once; it plays through:
// exposure, completion, a valid reward, close.
package com.torrotra.sdk.ling.yt.api.reward;

import com.torrotra.sdk.ling.yt.api.SAAd;
import com.torrotra.sdk.ling.yt.bean.RewardInfo;

public class SARewardVideoAd extends SAAd {
    private SARewardVideoAdInteractionListener listener;

    public SARewardVideoAd(String posId) {
        super(posId);
    }

    public void setRewardVideoAdInteractionListener(SARewardVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void play() {
        if (listener == null) {
            return;
        }
        if (destroyed) {
            listener.onVideoError();
            return;
        }
        destroyed = true;
        listener.onAdShow();
        listener.onVideoComplete();
        listener.onRewardVerify(new RewardInfo(true));
        listener.onAdClose();
    }
}
