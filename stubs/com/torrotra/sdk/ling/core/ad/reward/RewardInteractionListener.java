// Stand-in for the Ling SDK's reward interaction listener, not the vendor's code.
package com.torrotra.sdk.ling.core.ad.reward;

import com.torrotra.sdk.ling.core.loader.InteractionListener;

import java.util.Map;

public interface RewardInteractionListener extends InteractionListener {
    void onReward(Map<String, Object> reward);
}
