/*
 * Initializes the SDK behind FLConfig at most once and maps the app's privacy settings onto it.
 * getInstance hands out one shared instance, and isSdkAvailable checks that the SDK's config class
 * is on the classpath. init4 reads the privacy config from AdSdkManager and switches off
 * personalization and app-install collection where required. It then calls FLConfig.init with a
 * parameter config built from the same privacy settings.
 */
package com.torrotra.sdk;

import android.text.TextUtils;

import com.torrotra.sdk.config.HXInitConfig;
import com.torrotra.sdk.config.HXPrivacyConfig;
import com.torrotra.sdk.ling.fl.saas.adx.api.FLConfig;
import com.torrotra.sdk.ling.fl.saas.adx.api.FLParamConfig;

public class FlSdkInitializer {

    private static FlSdkInitializer instance;

    /**
     * Once init4 sets this flag, later init4 calls return at once without initializing again.
     */
    private boolean initialized = false;

    public static FlSdkInitializer getInstance() {
        if (instance == null) {
            synchronized (FlSdkInitializer.class) {
                if (instance == null) {
                    instance = new FlSdkInitializer();
                }
            }
        }
        return instance;
    }

    public boolean isSdkAvailable() {
        if (!ClassUtils.isClassPresent("com.torrotra.sdk.ling.fl.saas.adx.api.FLConfig")) {
            return false;
        }
        return true;
    }

    public void init4(String vendorMediaId) {
        if (initialized) {
            return;
        }
        try {
            HXPrivacyConfig privacyConfig = null;
            HXInitConfig config = AdSdkManager.getInstance().getConfig();
            if (config != null) {
                privacyConfig = config.getPrivacyConfig();
            }
            if (privacyConfig != null) {
                // A personalized state of 1 turns personalized ads off; any other value leaves the
                // SDK default.
                if (privacyConfig.getPersonalizedState() == 1) {
                    FLConfig.getInstance().setPersonalizedState(false);
                }
                if (!privacyConfig.canUseAppList()) {
                    FLConfig.getInstance().setEnableCollectAppInstallStatus(false);
                }
            }

            FLConfig.getInstance().init(AdSdkManager.getInstance().getContext(),
                    vendorMediaId, "", buildParamConfig(privacyConfig), true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        initialized = true;
    }

    /**
     * With a null privacy config, the builder's defaults are used unchanged.
     */
    private FLParamConfig buildParamConfig(HXPrivacyConfig privacyConfig) {
        FLParamConfig.Builder builder = new FLParamConfig.Builder();
        if (privacyConfig != null) {
            builder.setCanUseLocation(privacyConfig.canUseLocation());
            builder.setCanUseAndroid(privacyConfig.canUseAndroidId());
            String androidId = privacyConfig.getAndroidId();
            if (!TextUtils.isEmpty(androidId)) {
                builder.setCustomAndroidId(androidId);
            }
            builder.setCanUseMac(privacyConfig.canUseMacAddress());
            String mac = privacyConfig.getMacAddress();
            if (!TextUtils.isEmpty(mac)) {
                builder.setCustomMac(mac);
            }
            boolean canUse = privacyConfig.canUsePhoneState();
            String imei = privacyConfig.getDevImei();
            // IMEI use is only ever turned off here, never explicitly on. A non-empty custom IMEI
            // is passed whether or not phone-state use is allowed.
            if (!canUse) {
                builder.setCanUseIMEI(canUse);
            }
            if (!TextUtils.isEmpty(imei)) {
                builder.setCustomIMEI(imei);
            }
            builder.setCanUseSensor(privacyConfig.canUseSensor());
            // IMSI and boot ID use are always disabled whenever a privacy config exists.
            builder.setCanUseIMSI(false);
            builder.setCanUseBootID(false);
        }
        return builder.build();
    }
}
