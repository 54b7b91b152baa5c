// Another name under which the tree names the ad mediation platform's MediationCustomInterstitialLoader (stand-in): no members of its own.
package interstitialloader;

public abstract class InterstitialLoader extends com.bytedance.sdk.openadsdk.mediation.bridge.custom.interstitial.MediationCustomInterstitialLoader {
}
