/*
 * Holds the single process-wide UBiX SDK manager. isSdkAvailable checks whether the UBiX init
 * class is on the classpath. initSdk launches the SDK once with an app id, building its settings
 * from the HXInitConfig held by AdSdkManager: texture-view use, user id, and a privacy manager
 * filled from HXPrivacyConfig.
 */
package com.torrotra.sdk;

import android.text.TextUtils;

import com.torrotra.sdk.config.HXInitConfig;
import com.torrotra.sdk.config.HXPrivacyConfig;
import com.evvolin.ssp.open.UBiXAdPrivacyManager;
import com.evvolin.ssp.open.UBiXAdSetting;
import com.evvolin.ssp.open.UBiXInitManger;

import java.util.List;

public class UbixSdkManager {

    private static UbixSdkManager instance;
    /**
     * Set after the first initSdk attempt whether or not the launch threw, so later calls return
     * at once.
     */
    private boolean initialized = false;

    public static UbixSdkManager getInstance() {
        if (instance == null) {
            synchronized (UbixSdkManager.class) {
                if (instance == null) {
                    instance = new UbixSdkManager();
                }
            }
        }

        return instance;
    }

    /**
     * Presence is tested by a class name string, so no UBiX class has to load for this check.
     */
    public boolean isSdkAvailable() {
        //检测sdk是否引入
        if (!ClassUtils.isClassPresent("com.evvolin.ssp.open.UBiXInitManger")) {
            return false;
        }

        return true;
    }

    public void initSdk(String appId) {
        if (initialized) {
            return;
        }

        try {
            UBiXAdSetting.Builder builder = new UBiXAdSetting.Builder();

            HXInitConfig initConfig = AdSdkManager.getInstance().getConfig();
            // Without a config, the settings are built with the builder's own defaults.
            if (initConfig != null) {
                applyInitConfig(builder, initConfig);
            }

            UBiXInitManger.getInstance(AdSdkManager.getInstance().getContext()).launchSDK(appId, builder.build());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        initialized = true;
    }

    private void applyInitConfig(UBiXAdSetting.Builder builder, HXInitConfig config) {
        builder.setUseTextureView(config.isUseTextureView());

        HXPrivacyConfig privacyConfig = config.getPrivacyConfig();
        applyPrivacyConfig(builder, privacyConfig);

        String customUid = config.getUserId();
        // A null or empty user id leaves the builder's user id unset.
        if (!TextUtils.isEmpty(customUid)) {
            builder.setUserId(customUid);
        }
    }

    private void applyPrivacyConfig(UBiXAdSetting.Builder builder, HXPrivacyConfig privacyConfig) {
        // A null privacy config leaves no privacy manager on the settings.
        if (builder == null || privacyConfig == null) {
            return;
        }

        UBiXAdPrivacyManager.Builder privacyBuilder = new UBiXAdPrivacyManager.Builder();

        privacyBuilder.setCanUseLocation(privacyConfig.canUseLocation());
        privacyConfig.getLocation();

        privacyBuilder.setCanUseWifiState(privacyConfig.canUseWifiState());
        privacyBuilder.setCanUseWriteExternal(privacyConfig.canUseWriteExternal());
        privacyBuilder.setCanUseMacAddress(privacyConfig.canUseMacAddress());

        // Each optional string value is set only when non-empty, while the matching permission
        // flags are always copied.
        String macAddr = privacyConfig.getMacAddress();
        if (!TextUtils.isEmpty(macAddr)) {
            privacyBuilder.setMacAddress(macAddr);
        }
        privacyBuilder.setCanUseOaid(privacyConfig.canUseOaid());
        String oaid = privacyConfig.getDevOaid();
        if (!TextUtils.isEmpty(oaid)) {
            privacyBuilder.setDevOaid(oaid);
        }
        privacyBuilder.setCanUsePhoneState(privacyConfig.canUsePhoneState());

        List<String> pkgs = privacyConfig.getAppList();
        privacyBuilder.setCanGetAppList(privacyConfig.canUseAppList());
        // The app list is copied only when it has at least one entry; the permission flag is set
        // either way.
        if (pkgs != null && pkgs.size() > 0) {
            privacyBuilder.setAppList(privacyConfig.getAppList());
        }

        privacyBuilder.setCanUseAndroidId(privacyConfig.canUseAndroidId());
        String androidId = privacyConfig.getAndroidId();
        if (!TextUtils.isEmpty(androidId)) {
            privacyBuilder.setAndroidId(androidId);
        }

        String imei = privacyConfig.getDevImei();
        if (!TextUtils.isEmpty(imei)) {
            privacyBuilder.setDevImei(imei);
        }

        // Only a personalized state of 1 is forwarded; any other value leaves the builder default.
        // A recommend state of 1 is passed on as false.
        if (privacyConfig.getPersonalizedState() == 1) {
            privacyBuilder.setPersonalizedState(1);
        }

        if (privacyConfig.getProgrammaticRecommendState() == 1) {
            privacyBuilder.setProgrammaticRecommendState(false);
        }

        builder.setPrivacyManager(privacyBuilder.build());
    }
}
