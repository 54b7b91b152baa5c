// Another name under which the tree names the ad mediation platform's MediationCustomBannerLoader (stand-in): no members of its own.
package banner;

public abstract class CustomBannerLoader extends com.bytedance.sdk.openadsdk.mediation.bridge.custom.banner.MediationCustomBannerLoader {
}
