// Another name under which the tree names the ad mediation platform's MediationCustomRewardVideoLoader (stand-in): no members of its own.
package reward;

public abstract class CustomRewardVideoLoader extends com.bytedance.sdk.openadsdk.mediation.bridge.custom.reward.MediationCustomRewardVideoLoader {
}
