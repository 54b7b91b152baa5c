// Stand-in for the Ling SDK's reward interaction listener, not the vendor's code: the Meishu stand-in's, under the
// Ling name.
package com.torrotra.sdk.ling.core.ad.reward;

public interface RewardInteractionListener extends com.meishu.sdk.core.ad.reward.RewardInteractionListener {
}
