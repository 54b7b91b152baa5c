// Another name under which the tree names the ad mediation platform's MediationCustomBannerLoader (stand-in): no members of its own.
package bannerloader;

public abstract class BannerLoader extends com.bytedance.sdk.openadsdk.mediation.bridge.custom.banner.MediationCustomBannerLoader {
}
