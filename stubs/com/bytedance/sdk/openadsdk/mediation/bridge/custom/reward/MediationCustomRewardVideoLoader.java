// Stand-in for the ad mediation platform's custom reward-video loader (an ad service, not rebuilt): the platform
// shows a loaded reward video with the Activity; the loader answers with the reward call backs.
package com.bytedance.sdk.openadsdk.mediation.bridge.custom.reward;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomBaseLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationRewardItem;

public abstract class MediationCustomRewardVideoLoader extends MediationCustomBaseLoader {
    public abstract void showAd(Activity activity);

    public void callRewardVideoAdShow() {
        report(this, "callRewardVideoAdShow");
    }

    public void callRewardVideoAdClick() {
        report(this, "callRewardVideoAdClick");
    }

    public void callRewardVideoAdClosed() {
        report(this, "callRewardVideoAdClosed");
    }

    public void callRewardVideoComplete() {
        report(this, "callRewardVideoComplete");
    }

    public void callRewardVideoError() {
        report(this, "callRewardVideoError");
    }

    public void callRewardVideoSkippedVideo() {
        report(this, "callRewardVideoSkippedVideo");
    }

    public void callRewardVideoRewardVerify(MediationRewardItem item) {
        report(this, "callRewardVideoRewardVerify", item.rewardVerify(), item.getAmount(), item.getRewardName(),
                item.getCustomData());
    }
}
