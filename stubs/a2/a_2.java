// Another name under which the tree names the ad mediation platform's MediationCustomInterstitialLoader (stand-in): no members of its own.
package a2;

public abstract class a_2 extends com.bytedance.sdk.openadsdk.mediation.bridge.custom.interstitial.MediationCustomInterstitialLoader {
}
