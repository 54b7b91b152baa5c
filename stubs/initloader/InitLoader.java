// Another name under which the tree names the ad mediation platform's MediationCustomInitLoader (stand-in): no members of its own.
package initloader;

public abstract class InitLoader extends com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitLoader {
}
