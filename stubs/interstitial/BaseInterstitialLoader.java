// Another name under which the tree names the ad mediation platform's MediationCustomInterstitialLoader (stand-in): no members of its own.
package interstitial;

public abstract class BaseInterstitialLoader extends com.bytedance.sdk.openadsdk.mediation.bridge.custom.interstitial.MediationCustomInterstitialLoader {
}
