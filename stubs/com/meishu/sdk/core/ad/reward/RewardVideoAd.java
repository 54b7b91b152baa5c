// Stand-in for the Meishu SDK's reward video, not the vendor's code: show calls back exposure, then the reward once
// the video has played.
package com.meishu.sdk.core.ad.reward;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import com.meishu.sdk.core.ad.StandInAd;

public class RewardVideoAd extends StandInAd {
    public RewardVideoAd(Context context, String pid) {
        super(context, pid);
    }

    public void showAd(Activity activity) {
        exposed();
        if (listener instanceof RewardInteractionListener) {
            Map<String, Object> reward = new HashMap<>();
            reward.put("pid", pid);
            ((RewardInteractionListener) listener).onReward(reward);
        }
    }
}
