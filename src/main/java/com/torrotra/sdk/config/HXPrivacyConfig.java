package com.torrotra.sdk.config;

import java.util.List;

/**
 * What the publisher lets the SDK and its networks read from the device. The defaults allow each use and give no
 * values of their own; a publisher overrides the methods it wants to limit or fill, as the network SDKs' privacy
 * controllers do. The two states are 0 (on) or 1 (off).
 */
public class HXPrivacyConfig {
    public boolean canUsePhoneState() {
        return true;
    }

    public boolean canUseLocation() {
        return true;
    }

    public boolean canUseOaid() {
        return true;
    }

    public boolean canUseAppList() {
        return true;
    }

    public boolean canUseWifiState() {
        return true;
    }

    public boolean canUseAndroidId() {
        return true;
    }

    public boolean canUseSensor() {
        return true;
    }

    public boolean canUseMacAddress() {
        return true;
    }

    public boolean canUseWriteExternal() {
        return true;
    }

    public boolean canUseCarrier() {
        return true;
    }

    public String getDevOaid() {
        return null;
    }

    public String getDevImei() {
        return null;
    }

    public String getAndroidId() {
        return null;
    }

    public String getMacAddress() {
        return null;
    }

    public String getDevCarrier() {
        return null;
    }

    public List<String> getAppList() {
        return null;
    }

    public int getPersonalizedState() {
        return 0;
    }

    public int getProgrammaticRecommendState() {
        return 0;
    }

    public Object getLocation() {
        return null;
    }
}
