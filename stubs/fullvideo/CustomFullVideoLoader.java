// Another name under which the tree names the ad mediation platform's MediationCustomFullVideoLoader (stand-in): no members of its own.
package fullvideo;

public abstract class CustomFullVideoLoader extends com.bytedance.sdk.openadsdk.mediation.bridge.custom.fullvideo.MediationCustomFullVideoLoader {
}
