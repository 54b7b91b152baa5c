/*
 * Process-wide singleton that initialises the MagicAdSDK and gives it a privacy configuration.
 * isSdkAvailable detects the SDK by class presence. init reports success at once when an earlier
 * init succeeded; otherwise it runs MagicAdSDK.init through ExecutorUtils.executeAndPostToMain
 * with the context from AdSdkManager and the config from buildPrivateConfig. The only state is the
 * initialized flag, set in the success callback. buildPrivateConfig captures the HXPrivacyConfig
 * when it is built and answers the SDK's permission and identifier queries from it, defaulting to
 * allowed and to null identifiers when no privacy config exists.
 */
package com.torrotra.sdk;

import android.text.TextUtils;

import com.torrotra.sdk.config.HXInitConfig;
import com.torrotra.sdk.config.HXPrivacyConfig;
import com.torrotra.sdk.ling.mc.mgc.manage.MagicAdSDK;
import com.torrotra.sdk.ling.mc.mgc.manage.MagicInitAdListener;
import com.torrotra.sdk.ling.mc.mgc.manage.MagicLocation;
import com.torrotra.sdk.ling.mc.mgc.manage.MagicMSA;
import com.torrotra.sdk.ling.mc.mgc.manage.MagicPrivateConfig;

import java.util.List;

public class MagicAdManager {

    /**
     * Set only by a successful init callback; a failed init leaves it false, so the next init call
     * tries again.
     */
    private boolean initialized = false;
    private static MagicAdManager instance;

    public boolean isSdkAvailable() {
        // Detects the SDK by class name, so this check works even when the SDK library is absent;
        // MagicInterstitialAdapter calls it before any MagicAdSDK use.
        return ClassUtils.isClassPresent("com.torrotra.sdk.ling.mc.mgc.manage.MagicAdSDK");
    }

    public static MagicAdManager getInstance() {
        // Double-checked creation: the lock is taken only while instance is still null.
        if (instance == null) {
            synchronized (MagicAdManager.class) {
                if (instance == null) {
                    instance = new MagicAdManager();
                }
            }
        }
        return instance;
    }

    public void init(final String appId, final SdkInitCallback2 callback) {
        // When already initialised, the callback fires immediately on the calling thread instead
        // of going through the executor.
        if (initialized) {
            if (callback != null) {
                callback.onInitSuccess();
            }
            return;
        }
        try {
            // Calls made before the first init succeeds each start their own MagicAdSDK.init,
            // because the flag is set only in the callback; if scheduling throws, the exception is
            // printed and the callback is never called.
            ExecutorUtils.executeAndPostToMain(new Runnable() {
                @Override
                public void run() {
                    MagicAdSDK.init(AdSdkManager.getInstance().getContext(), appId, buildPrivateConfig(), new MagicInitAdListener() {
                        @Override
                        public void onMagicAdInitSuccess() {
                            initialized = true;
                            if (callback != null) {
                                callback.onInitSuccess();
                            }
                        }

                        @Override
                        public void onMagicAdInitError(String s) {
                            if (callback != null) {
                                // The SDK's init error has no numeric code, so -1 is passed
                                // together with its message.
                                callback.onInitFailed(-1, s);
                            }
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private MagicPrivateConfig buildPrivateConfig() {
        final HXInitConfig config = AdSdkManager.getInstance().getConfig();
        HXPrivacyConfig privacyConfig = null;
        if(config != null) {
            privacyConfig = config.getPrivacyConfig();
            if(privacyConfig != null) {
                // Personalized state 1 turns personalised ads off for the SDK as a side effect of
                // building the config, before MagicAdSDK.init runs; any other value leaves that
                // setting untouched.
                if (privacyConfig.getPersonalizedState() == 1) {
                    MagicAdSDK.setPersonalizedAdState(false);
                }
            }
        }
        // Copied into an effectively final local so the anonymous config can use it; the privacy
        // getters are still called each time the SDK queries the config.
        final HXPrivacyConfig privacy = privacyConfig;
        return new MagicPrivateConfig() {
            @Override
            public boolean isCanUseLocation() {
                // Each permission query below answers true when there is no privacy config.
                if (privacy != null) {
                    return privacy.canUseLocation();
                }
                return true;
            }

            @Override
            public MagicLocation getLocation() {
                if (privacy != null) {
                    privacy.getLocation();

                }
                return null;
            }

            @Override
            public boolean isCanUsePhoneState() {
                if (privacy != null) {
                    return privacy.canUsePhoneState();
                }
                return true;
            }

            @Override
            public String getIMEI() {
                if (privacy != null) {
                    String devImei = privacy.getDevImei();
                    // An empty identifier is turned into null, so the SDK never receives an empty
                    // string.
                    if (!TextUtils.isEmpty(devImei)) {
                        return devImei;
                    }
                }
                return null;
            }

            @Override
            public String getCarrier() {
                if (privacy != null) {
                    return privacy.getDevCarrier();
                }
                return null;
            }

            @Override
            public boolean isCanUseWifiState() {
                if (privacy != null) {
                    return privacy.canUseWifiState();
                }
                return true;
            }

            @Override
            public boolean isCanUseSensor() {
                if (privacy != null) {
                    return privacy.canUseSensor();
                }
                return true;
            }

            @Override
            public List<String> getInstalledPackages() {
                if (privacy != null) {
                    return privacy.getAppList();
                }
                return null;
            }

            @Override
            public boolean isCanUseAndroidId() {
                if (privacy != null) {
                    return privacy.canUseAndroidId();
                }
                return true;
            }

            @Override
            public String getAndroidId() {
                if (privacy != null) {
                    String androidId = privacy.getAndroidId();
                    if (!TextUtils.isEmpty(androidId)) {
                        return androidId;
                    }
                }
                return null;
            }

            @Override
            public boolean isCanUseMSA() {
                if (privacy != null) {
                    return privacy.canUseOaid();
                }
                return true;
            }

            @Override
            public MagicMSA getMSA() {
                // The OAID comes from the privacy config first and falls back to AdSdkManager's
                // OAID when that is empty; with neither non-empty the SDK gets null, and only the
                // first MagicMSA argument is ever filled.
                if (privacy != null) {
                    String devOaid = privacy.getDevOaid();
                    if(TextUtils.isEmpty(devOaid)) {
                        devOaid = AdSdkManager.getInstance().getOaid();
                    }
                    if(!TextUtils.isEmpty(devOaid)) {
                        return new MagicMSA(devOaid, null, null);
                    }
                } else {
                    String devOaid = AdSdkManager.getInstance().getOaid();
                    if (!TextUtils.isEmpty(devOaid)) {
                        return new MagicMSA(devOaid, null, null);
                    }
                }
                return null;
            }

            @Override
            public boolean isCanUseIPAddress() {
                // IP address use is refused whatever the privacy config says.
                return false;
            }

            @Override
            public boolean isCanUseNetworkState() {
                if (privacy != null) {
                    return privacy.canUseWifiState();
                }
                return true;
            }
        };
    }
}
