// Another name under which the tree names the ad mediation platform's MediationCustomNativeLoader (stand-in): no members of its own.
package b2;

public abstract class c_2 extends com.bytedance.sdk.openadsdk.mediation.bridge.custom.nativead.MediationCustomNativeLoader {
}
