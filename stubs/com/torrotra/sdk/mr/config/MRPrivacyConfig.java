// Stand-in for the MR SDK's privacy settings, not the vendor's code: the defaults allow all and give no identifiers
// of their own.
package com.torrotra.sdk.mr.config;

import com.torrotra.sdk.mr.model.MRLocation;

import java.util.List;

public class MRPrivacyConfig {
    public boolean supportPersonalized() {
        return true;
    }

    public boolean canUsePhoneState() {
        return true;
    }

    public String getDevImei() {
        return null;
    }

    public boolean canUseLocation() {
        return true;
    }

    public MRLocation getLocation() {
        return null;
    }

    public boolean canUseAppList() {
        return true;
    }

    public List<String> getAppList() {
        return null;
    }

    public boolean canUseAndroidId() {
        return true;
    }

    public String getAndroidId() {
        return null;
    }

    public boolean canUseOaid() {
        return true;
    }

    public String getDevOaid() {
        return null;
    }

    public boolean canUseCarrier() {
        return true;
    }

    public boolean canUseMacAddress() {
        return true;
    }

    public String getMacAddress() {
        return null;
    }

    public boolean canUseSensor() {
        return true;
    }

    public boolean canUseWifiState() {
        return true;
    }

    public boolean canUseWriteExternal() {
        return true;
    }
}
