// Another name under which the tree names the ad mediation platform's MediationRewardItem (stand-in): no members of its own.
package custom;

public interface RewardVerifyResult extends com.bytedance.sdk.openadsdk.mediation.custom.MediationRewardItem {
}
