// Another name under which the tree names the ad mediation platform's MediationCustomInitLoader (stand-in): no members of its own.
package w1;

public abstract class b_2 extends com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitLoader {
}
