package com.qy.sdk.ads.compliance;

import android.location.Location;

import java.util.List;

/** Stand-in for the QY SDK's privacy switches: the app overrides what it allows; by default nothing is shared. */
public class QYComplianceController {
    public boolean canUseInstalledPackages() {
        return false;
    }

    public boolean canUseLocation() {
        return false;
    }

    public boolean canUseOaid() {
        return false;
    }

    public boolean canUsePhoneState() {
        return false;
    }

    public String getAndroidId() {
        return null;
    }

    public String getDevImei() {
        return null;
    }

    public String getDevOaid() {
        return null;
    }

    public String getImsi() {
        return null;
    }

    public List<String> getInstalledPackages() {
        return null;
    }

    public Location getLocation() {
        return null;
    }

    public String getMacAddress() {
        return null;
    }
}
