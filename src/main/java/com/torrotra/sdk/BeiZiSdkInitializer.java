/*
 * Initialises the BeiZi SDK once per process through a lazily created singleton. It hands the SDK
 * a custom controller whose privacy answers come from the host's HXPrivacyConfig when one is
 * configured. init reads the context, the config and the HTTPS setting from AdSdkManager.
 */
package com.torrotra.sdk;

import android.annotation.SuppressLint;

import com.beizi.ad.model.BeiZiLocation;
import com.beizi.fusion.BeiZiCustomController;
import com.beizi.fusion.BeiZis;
import com.torrotra.sdk.config.HXInitConfig;
import com.torrotra.sdk.config.HXPrivacyConfig;

public class BeiZiSdkInitializer {
    /**
     * Set at the end of the first init call, including when BeiZis.init throws, so every later
     * call returns at once.
     */
    private boolean initialized = false;
    private static BeiZiSdkInitializer instance;

    public static BeiZiSdkInitializer getInstance() {
        // Double-checked creation: the outer check avoids taking the lock once the instance
        // exists, and the inner check stops two threads that both saw null from each creating an
        // instance.
        if (instance == null) {
            synchronized (BeiZiSdkInitializer.class) {
                if (instance == null) {
                    instance = new BeiZiSdkInitializer();
                }
            }
        }
        return instance;
    }

    public boolean isSdkAvailable() {
        // Presence is checked by class name, so this can be asked when the BeiZi library is not
        // bundled without loading any of its classes directly.
        return ClassUtils.isClassPresent("com.beizi.fusion.BeiZis");
    }

    @SuppressLint("MissingPermission")
    public void init(String appId) {
        if (initialized) {
            return;
        }
        try {
            HXInitConfig config = AdSdkManager.getInstance().getConfig();
            final HXPrivacyConfig privacy = config != null ? config.getPrivacyConfig() : null;
            // HTTPS transfer is switched on only when requested; otherwise the SDK keeps its own
            // default.
            if (AdSdkManager.getInstance().isUseHttps()) {
                BeiZis.setTransferProtocol(true);
            }
            // The permission and identifier queries below answer from privacy when it is present,
            // and otherwise fall back to the BeiZiCustomController default.
            BeiZis.init(AdSdkManager.getInstance().getContext(), appId, new BeiZiCustomController() {
                @Override
                public boolean isCanUseLocation() {
                    if (privacy != null) {
                        return privacy.canUseLocation();
                    }
                    return super.isCanUseLocation();
                }

                @Override
                public BeiZiLocation getLocation() {
                    if (privacy != null) {
                        privacy.getLocation();
                    }
                    return super.getLocation();
                }

                @Override
                public boolean isCanUseAndroidId() {
                    if (privacy != null) {
                        return privacy.canUseAndroidId();
                    }
                    return super.isCanUseAndroidId();
                }

                @Override
                public boolean forbidSensor() {
                    if (privacy != null) {
                        // forbidSensor is the inverse of canUseSensor: a config that allows
                        // sensors returns false here.
                        return !privacy.canUseSensor();
                    }
                    return super.forbidSensor();
                }

                @Override
                public String getAndroidId() {
                    if (privacy != null) {
                        return privacy.getAndroidId();
                    }
                    return super.getAndroidId();
                }

                @Override
                public boolean isCanUseOaid() {
                    if (privacy != null) {
                        return privacy.canUseOaid();
                    }
                    return super.isCanUseOaid();
                }

                @Override
                public String getDevOaid() {
                    if (privacy != null) {
                        return privacy.getDevOaid();
                    }
                    return super.getDevOaid();
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
        initialized = true;
    }
}
