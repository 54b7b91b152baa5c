// Another name under which the tree names the ad mediation platform's MediationCustomNativeAd (stand-in): no members of its own.
package b2;

public abstract class b_2 extends com.bytedance.sdk.openadsdk.mediation.bridge.custom.nativead.MediationCustomNativeAd {
}
