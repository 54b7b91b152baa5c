// Another name under which the tree names the ad mediation platform's MediationRewardItem (stand-in): no members of its own.
package mediation;

public interface RewardVerifyInfo extends com.bytedance.sdk.openadsdk.mediation.custom.MediationRewardItem {
}
