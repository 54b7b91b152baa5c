package com.ptg.adsdk.lib.interf;

import com.ptg.adsdk.lib.model.AdLocation;

import java.util.List;

/**
 * Stand-in for the PTG SDK's privacy controller: the media overrides what the SDK may read. By default it may read
 * each item and is given no values.
 */
public class PtgCustomController {
    public String getMediaDeviceImei() {
        return null;
    }

    public String getMediaAndroidId() {
        return null;
    }

    public String getMediaDeviceOaId() {
        return null;
    }

    public String getMediaMacAddress() {
        return null;
    }

    public List<String> getMediaInstalledPackages() {
        return null;
    }

    public AdLocation getMediaLocation() {
        return null;
    }

    public String getAliBoot() {
        return null;
    }

    public String getAliUpdate() {
        return null;
    }

    public boolean isAllowSDKObtainWifiState() {
        return true;
    }

    public boolean isAllowSDKObtainWriteExternal() {
        return true;
    }

    public boolean isAllowSDKInstallList() {
        return true;
    }

    public boolean isAllowSDKObtainAndroidId() {
        return true;
    }

    public boolean isAllowSDKObtainOaId() {
        return true;
    }

    public boolean isAllowSDKObtainLocation() {
        return true;
    }
}
