// Stand-in for the ad platform's privacy controller, which the tree names only w_2 (an ad service, not rebuilt):
// the app answers what the platform may use; by default everything.
package com.bytedance.sdk.openadsdk;

import java.util.Map;

public abstract class w_2 {
    public boolean isCanUseLocation() {
        return true;
    }

    public boolean isCanUseAndroidId() {
        return true;
    }

    public boolean isCanUsePhoneState() {
        return true;
    }

    public boolean isCanUseWifiState() {
        return true;
    }

    public boolean alist() {
        return true;
    }

    public Map<String, Object> userPrivacyConfig() {
        return null;
    }
}
