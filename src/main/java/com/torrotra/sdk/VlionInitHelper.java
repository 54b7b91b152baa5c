/*
 * Lazily created singleton that initializes the Vlion SDK once with appId and appKey. init gets
 * the application from AdSdkManager's context, builds a VlionSdkConfig and passes both to
 * VlionSDk.init. The config's private controller answers permission and device-identifier queries
 * from the global HXPrivacyConfig when one exists. Otherwise it falls back to the base
 * controller's behaviour or a fixed value. buildConfig can also switch personalized ads off before
 * the config is built.
 */
package com.torrotra.sdk;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.torrotra.sdk.config.HXInitConfig;
import com.torrotra.sdk.config.HXPrivacyConfig;
import com.torrotra.sdk.ling.rs.base.util.init.VlionLocation;
import com.torrotra.sdk.ling.rs.base.util.init.VlionPrivateController;
import com.torrotra.sdk.ling.rs.base.util.init.VlionSdkConfig;
import com.torrotra.sdk.ling.rs.init.VlionSDk;

import java.util.List;

/**
 * Vlion 初始化帮助类，需要传入 appId 和 appKey
 */
public class VlionInitHelper {

    private static VlionInitHelper instance;

    /**
     * Set after the first attempt whether or not init threw, so later calls never retry.
     */
    private boolean initialized = false;

    public static VlionInitHelper getInstance() {
        if (instance == null) {
            synchronized (VlionInitHelper.class) {
                if (instance == null) {
                    instance = new VlionInitHelper();
                }
            }
        }
        return instance;
    }

    public void init(String appId, String appKey) {
        if (initialized) return;

        try {
            Context context = AdSdkManager.getInstance().getContext();
            Application application = null;
            if (context != null) {
                // A null context leaves application null, and that null is still passed to
                // VlionSDk.init.
                application = (Application) context.getApplicationContext();
            }

            // 构建 Vlion SDK 配置
            VlionSdkConfig config = buildConfig(appId, appKey);

            VlionSDk.init(application, config);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Placed outside the try, so a failed init is still marked as done.
        initialized = true;
    }

    private VlionSdkConfig buildConfig(String appId, String appKey) {
        HXInitConfig hxConfig = AdSdkManager.getInstance().getConfig();
        final HXPrivacyConfig privacy;
        // privacy is final so the anonymous controller below can read it; it is null when there is
        // no HXInitConfig or the config holds no privacy settings.
        if (hxConfig != null) {
            privacy = hxConfig.getPrivacyConfig();
            // 设置个性化广告展示状态
            if (privacy != null && privacy.getPersonalizedState() == 1) {
                // Only state 1 changes anything, turning personalized ads off globally; nothing
                // here turns them back on.
                VlionSDk.setPersonalizedAdState(false);
            }
        } else {
            privacy = null;
        }

        // Logging is enabled unconditionally here, unlike the SAAlliance setup, which follows the
        // config's debug flag.
        return new VlionSdkConfig.Builder()
                .setAppId(appId)
                .setAppKey(appKey)
                .setEnableLog(true)
                .setPrivateController(new VlionPrivateController() {
                    @Override
                    public boolean isCanUseLocation() {
                        // Most overrides follow this pattern: with a privacy config the answer
                        // comes from it, otherwise from the base VlionPrivateController.
                        if (privacy != null) {
                            return privacy.canUseLocation();
                        }
                        return super.isCanUseLocation();
                    }

                    @Override
                    public VlionLocation getLocation() {
                        if (privacy != null) {
                            privacy.getLocation();
                        }

                        return super.getLocation();
                    }

                    @Override
                    public boolean isCanUsePhoneState() {
                        if (privacy != null) {
                            return privacy.canUsePhoneState();
                        }
                        return super.isCanUsePhoneState();
                    }

                    // Without a privacy config, storage access is refused rather than deferred to
                    // a base value.
                    public boolean canUseStoragePermission() {
                        if (privacy != null) {
                            return privacy.canUseWriteExternal();
                        }
                        return false;
                    }

                    @Override
                    public boolean isCanUseIPAddress() {
                        if (privacy != null) {
                            // IP address access follows the phone-state permission, as do the
                            // network-state and IMSI answers below.
                            return privacy.canUsePhoneState();
                        }
                        return super.isCanUseIPAddress();
                    }

                    public boolean isCanUseGaid() {
                        // GAID access is always refused, as is audio recording below.
                        return false;
                    }

                    @Override
                    public boolean isCanUseMacAddress() {
                        if (privacy != null) {
                            return privacy.canUseMacAddress();
                        }
                        return super.isCanUseMacAddress();
                    }

                    @Override
                    public String getMac() {
                        if (privacy != null) {
                            // Returns the configured MAC address as it is, even when empty.
                            return privacy.getMacAddress();
                        }
                        return super.getMac();
                    }

                    public String getImei() {
                        if (privacy != null) {
                            String devImei = privacy.getDevImei();
                            if (!TextUtils.isEmpty(devImei)) {
                                return devImei;
                            }
                        }
                        // Falls back to an empty string rather than null when no custom IMEI is
                        // configured.
                        return "";
                    }

                    public boolean isCanUsePermissionRecordAudio() {
                        return false;
                    }

                    @Override
                    public boolean isCanUseAndroidId() {
                        if (privacy != null) {
                            return privacy.canUseAndroidId();
                        }
                        return super.isCanUseAndroidId();
                    }

                    @Override
                    public String getAndroidId() {
                        if (privacy != null) {
                            return privacy.getAndroidId();
                        }
                        return super.getAndroidId();
                    }

                    @Override
                    public boolean isCanUseNetworkState() {
                        if (privacy != null) {
                            return privacy.canUsePhoneState();
                        }
                        return super.isCanUseNetworkState();
                    }

                    @Override
                    public boolean isCanUseWifiState() {
                        if (privacy != null) {
                            return privacy.canUseWifiState();
                        }
                        return super.isCanUseWifiState();
                    }

                    public boolean isCanUseImsi() {
                        if (privacy != null) {
                            return privacy.canUsePhoneState();
                        }
                        // Without a privacy config, IMSI access is refused.
                        return false;
                    }

                    // Prefers the configured OAID, then the one held by AdSdkManager, and returns
                    // an empty string when neither is set.
                    public String getOaid() {
                        String oaid = null;
                        if (privacy != null) {
                            oaid = privacy.getDevOaid();
                        }

                        if (TextUtils.isEmpty(oaid)) {
                            oaid = AdSdkManager.getInstance().getOaid();
                        }

                        if (!TextUtils.isEmpty(oaid)) return oaid;
                        return "";
                    }

                    @Override
                    public boolean isCanReadAppList() {
                        if (privacy != null) {
                            return privacy.canUseAppList();
                        }
                        return super.isCanReadAppList();
                    }

                    @Override
                    public List<String> getInstalledPackages() {
                        if (privacy != null) {
                            // With a privacy config the package list always comes from it,
                            // independent of the canUseAppList answer.
                            return privacy.getAppList();
                        }
                        return super.getInstalledPackages();
                    }
                })
                .build();
    }

    /**
     * 判断 Vlion SDK 是否可用
     */
    public boolean isSdkAvailable() {
        // Only checks that the VlionSDk class is present; it says nothing about whether init has
        // run.
        String className = "com.torrotra.sdk.ling.rs.init.VlionSDk";
        if (!ClassUtils.isClassPresent(className)) {
            return false;
        }
        return true;
    }
}
