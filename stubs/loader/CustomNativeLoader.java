// Another name under which the tree names the ad mediation platform's MediationCustomNativeLoader (stand-in): no members of its own.
package loader;

public abstract class CustomNativeLoader extends com.bytedance.sdk.openadsdk.mediation.bridge.custom.nativead.MediationCustomNativeLoader {
}
