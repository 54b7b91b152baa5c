// Another name under which the tree names the ad mediation platform's MediationCustomRewardVideoLoader (stand-in): no members of its own.
package rewardvideo;

public abstract class RewardVideoAdapterBase extends com.bytedance.sdk.openadsdk.mediation.bridge.custom.reward.MediationCustomRewardVideoLoader {
}
