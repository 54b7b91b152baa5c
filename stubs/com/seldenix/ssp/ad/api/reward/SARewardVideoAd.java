// Stand-in for the SA ad SDK's reward video: shown, it reports exposure, and the video, which plays to its end
// at once, completes and grants a valid reward that names nothing; destroyed, it shows nothing.
package com.seldenix.ssp.ad.api.reward;

import com.seldenix.ssp.ad.api.SAAllianceAd;
import com.seldenix.ssp.ad.bean.RewardInfo;

public class SARewardVideoAd {
    private final String ecpm;
    private SARewardVideoAdInteractionListener listener;
    private boolean destroyed;

    public SARewardVideoAd(String ecpm) {
        this.ecpm = ecpm;
    }

    public String getECPM() {
        return ecpm;
    }

    public void setRewardVideoAdInteractionListener(SARewardVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void show() {
        SAAllianceAd.post(() -> {
            if (destroyed || listener == null) {
                return;
            }
            listener.onAdShow();
            listener.onVideoComplete();
            listener.onRewardVerify(new RewardInfo(true, null, null));
        });
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
