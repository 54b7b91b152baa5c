// Another name under which the tree names the ad mediation platform's MediationCustomBannerLoader (stand-in): no members of its own.
package x1;

public abstract class a_2 extends com.bytedance.sdk.openadsdk.mediation.bridge.custom.banner.MediationCustomBannerLoader {
}
