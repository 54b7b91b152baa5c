package com.torrotra.sdk.ling.mc.mgc.manage;

import java.util.List;

/** Stand-in for the Magic SDK's privacy settings, which the app gives at init. */
public abstract class MagicPrivateConfig {
    public abstract boolean isCanUseLocation();

    public abstract MagicLocation getLocation();

    public abstract boolean isCanUsePhoneState();

    public abstract String getIMEI();

    public abstract String getCarrier();

    public abstract boolean isCanUseWifiState();

    public abstract boolean isCanUseSensor();

    public abstract List<String> getInstalledPackages();

    public abstract boolean isCanUseAndroidId();

    public abstract String getAndroidId();

    public abstract boolean isCanUseMSA();

    public abstract MagicMSA getMSA();

    public abstract boolean isCanUseIPAddress();

    public abstract boolean isCanUseNetworkState();
}
