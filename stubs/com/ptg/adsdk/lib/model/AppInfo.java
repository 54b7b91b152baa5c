package com.ptg.adsdk.lib.model;

/**
 * Stand-in for the app that a PTG download ad advertises; the stand-in's ads advertise none.
 */
public class AppInfo {
    public String getIcon_url() {
        return null;
    }

    public String getFunctionDescUrl() {
        return null;
    }

    public String getName() {
        return null;
    }

    public String getPackage_name() {
        return null;
    }

    public String getPermissionProtocolUrl() {
        return null;
    }

    public String getPrivacyProtocolUrl() {
        return null;
    }

    public String getDevelopers() {
        return null;
    }

    public String getAppVersion() {
        return null;
    }
}
