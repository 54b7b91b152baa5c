// Stand-in for the ad mediation platform's custom init loader (an ad service, not rebuilt): the platform creates
// it by class name and calls initializeADN with the network's app settings before any load; the loader answers
// callInitSuccess, which goes to the host's receiver.
package com.bytedance.sdk.openadsdk.mediation.custom;

import android.content.Context;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomBaseLoader;

import java.util.Map;

public abstract class MediationCustomInitLoader {
    private boolean init;

    public abstract void initializeADN(Context context, MediationCustomInitConfig config, Map<String, Object> localExtra);

    public String getNetworkSdkVersion() {
        return null;
    }

    /** What the platform asks for the network's SDK version; the network's version unless the adapter says more. */
    public String getSdkInfo(Context context, Map<String, Object> extra) {
        return getNetworkSdkVersion();
    }

    public boolean isInit() {
        return init;
    }

    public void callInitSuccess() {
        init = true;
        MediationCustomBaseLoader.report(this, "callInitSuccess");
    }
}
