// Another name under which the tree names the ad mediation platform's MediationCustomInitLoader (stand-in): no members of its own.
package init;

public abstract class CustomInit extends com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitLoader {
}
