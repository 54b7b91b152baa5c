// Another name under which the tree names the ad mediation platform's MediationCustomSplashLoader (stand-in): no members of its own.
package splash;

public abstract class BaseSplashAdapter extends com.bytedance.sdk.openadsdk.mediation.bridge.custom.splash.MediationCustomSplashLoader {
}
