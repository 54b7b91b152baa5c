/*
 * Initialises the AdSdk once, passing an appId and a RichCustomController that answers the SDK's
 * device-data and permission questions from the app's HXPrivacyConfig. getInstance returns a
 * lazily created single instance, and isSdkAvailable only checks whether the AdSdk class can be
 * found. The controller captures the privacy config when init builds it; each of its methods
 * returns the config's answer when a config exists and the superclass default otherwise. The
 * initialized flag makes init run its body once, even if AdSdk.init threw.
 */
package com.torrotra.sdk;

import androidx.annotation.Nullable;

import com.torrotra.sdk.config.HXInitConfig;
import com.torrotra.sdk.config.HXPrivacyConfig;
import com.torrotra.sdk.ling.rma.AdInitConfig;
import com.torrotra.sdk.rma.AdSdk;
import com.torrotra.sdk.ling.rma.RichCustomController;
import com.torrotra.sdk.ling.rma.RichLocationProvider;

import java.util.List;

/**
 * SDK初始化和隐私信息控制器类
 */
public class SdkInitializer3 {
    private static SdkInitializer3 instance;
    private boolean initialized = false;

    public static SdkInitializer3 getInstance() {
        if (instance == null) {
            // Second null check inside the lock so two threads racing past the first check create
            // only one instance.
            synchronized (SdkInitializer3.class) {
                if (instance == null) {
                    instance = new SdkInitializer3();
                }
            }
        }
        return instance;
    }

    /**
     * 判断sdk是否导入
     *
     * @return true sdk可用
     */
    public boolean isSdkAvailable() {
        // Only the class's presence by name is tested; the SDK itself is not touched.
        if (!ClassUtils.isClassPresent("com.torrotra.sdk.rma.AdSdk")) return false;
        return true;
    }

    /**
     * 创建隐私信息控制器
     *
     * @return
     */
    private RichCustomController buildCustomController() {
        HXInitConfig config = AdSdkManager.getInstance().getConfig();
        // A null config, or a config without a privacy config, leaves privacyConfig null and every
        // method below falls back to the superclass.
        final HXPrivacyConfig privacyConfig = config != null ? config.getPrivacyConfig() : null;
        // The config object is captured once here; a different config set later is not seen by
        // this controller.
        return new RichCustomController() {
            @Nullable
            public String getAndroidId() {
                if (privacyConfig != null) {
                    return privacyConfig.getAndroidId();
                }
                return super.getAndroidId();
            }

            @Nullable
            public List<String> getCustomAppList() {
                if (privacyConfig != null) {
                    return privacyConfig.getAppList();
                }
                return super.getCustomAppList();
            }

            @Nullable
            public String getDevImei() {
                if (privacyConfig != null) {
                    return privacyConfig.getDevImei();
                }
                return super.getDevImei();
            }

            @Nullable
            public String getDevOaid() {
                if (privacyConfig != null) {
                    return privacyConfig.getDevOaid();
                }
                return super.getDevOaid();
            }

            @Nullable
            public RichLocationProvider getLocation() {
                if (privacyConfig != null) {
                    privacyConfig.getLocation();
                }
                // 始终返回默认定位实现
                return super.getLocation();
            }

            @Nullable
            public String getMacAddress() {
                if (privacyConfig != null) {
                    return privacyConfig.getMacAddress();
                }
                return super.getMacAddress();
            }

            public boolean isCanUseAndroidId() {
                if (privacyConfig != null) {
                    return privacyConfig.canUseAndroidId();
                }
                return super.isCanUseAndroidId();
            }

            public boolean isCanUseAppList() {
                if (privacyConfig != null) {
                    return privacyConfig.canUseAppList();
                }
                return super.isCanUseAppList();
            }

            public boolean isCanUseLocation() {
                if (privacyConfig != null) {
                    return privacyConfig.canUseLocation();
                }
                return super.isCanUseLocation();
            }

            public boolean isCanUseOaid() {
                if (privacyConfig != null) {
                    return privacyConfig.canUseOaid();
                }
                return super.isCanUseOaid();
            }

            public boolean isCanUsePhoneState() {
                if (privacyConfig != null) {
                    return privacyConfig.canUsePhoneState();
                }
                return super.isCanUsePhoneState();
            }

            public boolean isCanUseSensor() {
                if (privacyConfig != null) {
                    return privacyConfig.canUseSensor();
                }
                return super.isCanUseSensor();
            }

            public boolean isCanUseWifiState() {
                if (privacyConfig != null) {
                    return privacyConfig.canUseWifiState();
                }
                return super.isCanUseWifiState();
            }

            public boolean isLimitPersonalAds() {
                // Only a personalized state of 1 forces true; any other value, e.g. 0, returns the
                // superclass default rather than false.
                if (privacyConfig != null && privacyConfig.getPersonalizedState() == 1) {
                    return true;
                }
                return super.isLimitPersonalAds();
            }
        };
    }

    /**
     * 初始化SDK
     *
     * @param appId
     */
    public void init(String appId) {
        // Later calls return at once, even with a different appId.
        if (initialized) return;
        try {
            // The context comes from AdSdkManager, and buildCustomController reads the privacy
            // config at this moment.
            AdSdk.init(AdSdkManager.getInstance().getContext(), new AdInitConfig.Builder()
                    .appId(appId)
                    .customController(buildCustomController())
                    .build());
        } catch (Exception e) {
            // An init exception is only printed; nothing is reported to the caller.
            e.printStackTrace();
        }
        // Set after the try, so a failed init also counts as done and is never retried.
        initialized = true;
    }
}
