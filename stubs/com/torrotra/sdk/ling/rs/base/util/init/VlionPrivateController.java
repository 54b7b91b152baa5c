package com.torrotra.sdk.ling.rs.base.util.init;

import java.util.List;

/** Stand-in for the Vlion SDK's privacy switches: the app overrides what it allows; by default nothing is shared. */
public class VlionPrivateController {
    public boolean isCanUseLocation() {
        return false;
    }

    public VlionLocation getLocation() {
        return null;
    }

    public boolean isCanUsePhoneState() {
        return false;
    }

    public boolean isCanUseIPAddress() {
        return false;
    }

    public boolean isCanUseMacAddress() {
        return false;
    }

    public String getMac() {
        return null;
    }

    public boolean isCanUseAndroidId() {
        return false;
    }

    public String getAndroidId() {
        return null;
    }

    public boolean isCanUseNetworkState() {
        return false;
    }

    public boolean isCanUseWifiState() {
        return false;
    }

    public boolean isCanReadAppList() {
        return false;
    }

    public List<String> getInstalledPackages() {
        return null;
    }
}
