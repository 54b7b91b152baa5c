// Another name under which the tree names the ad mediation platform's MediationCustomNativeLoader (stand-in): no members of its own.
package feed;

public abstract class NativeLoaderBase extends com.bytedance.sdk.openadsdk.mediation.bridge.custom.nativead.MediationCustomNativeLoader {
}
