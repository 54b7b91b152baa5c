package com.torrotra.sdk.ling.rma;

import java.util.List;

/** Stand-in for the AdSdk privacy controller: the app overrides what the SDK may read; by default it reads nothing. */
public class RichCustomController {
    public boolean isCanUseLocation() {
        return false;
    }

    public RichLocationProvider getLocation() {
        return null;
    }

    public boolean isCanUsePhoneState() {
        return false;
    }

    public String getDevImei() {
        return null;
    }

    public boolean isCanUseAndroidId() {
        return false;
    }

    public String getAndroidId() {
        return null;
    }

    public String getMacAddress() {
        return null;
    }

    public boolean isCanUseWifiState() {
        return false;
    }

    public boolean isCanUseOaid() {
        return false;
    }

    public String getDevOaid() {
        return null;
    }

    public boolean isCanUseAppList() {
        return false;
    }

    public List<String> getCustomAppList() {
        return null;
    }

    public boolean isCanUseSensor() {
        return false;
    }

    public boolean isLimitPersonalAds() {
        return false;
    }
}
