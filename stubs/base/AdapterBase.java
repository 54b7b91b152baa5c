// Another name under which the tree names the ad mediation platform's MediationCustomNativeAd (stand-in): no members of its own.
package base;

public abstract class AdapterBase extends com.bytedance.sdk.openadsdk.mediation.bridge.custom.nativead.MediationCustomNativeAd {
}
