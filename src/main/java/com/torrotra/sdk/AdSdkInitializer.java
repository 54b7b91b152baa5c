/*
 * Initializes AdvistaSdk through a lazily created singleton and reports the outcome to an
 * SdkInitCallback. init2 takes the context and the HXInitConfig from AdSdkManager, so both must be
 * set there first for the SDK to receive an Application and privacy settings. buildAdConfig turns
 * the privacy config into an AdConfig whose device-id getters and permission checks read from it,
 * and it updates sensorAllowed as a side effect. A success also sets initialized, so later init2
 * calls report success at once.
 */
package com.torrotra.sdk;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.torrotra.sdk.config.HXInitConfig;
import com.torrotra.sdk.config.HXPrivacyConfig;
import com.torrotra.sdk.ling.st.sdk.AdConfig;
import com.torrotra.sdk.ling.st.sdk.AdvistaSdk;
import com.torrotra.sdk.ling.st.sdk.InitListener;

public class AdSdkInitializer {
    /**
     * Stays false after a reported failure or a thrown exception, so a later init2 call tries the
     * SDK again.
     */
    private boolean initialized = false;
    /**
     * Defaults to true; buildAdConfig overwrites it from canUseSensor whenever a privacy config is
     * present, so it reflects the last config built.
     */
    private boolean sensorAllowed = true;
    private static AdSdkInitializer instance;

    /**
     * Double-checked creation: the lock is taken only while no instance exists yet.
     */
    public static AdSdkInitializer getInstance() {
        if (null == instance) {
            synchronized (AdSdkInitializer.class) {
                if (null == instance) {
                    instance = new AdSdkInitializer();
                }
            }
        }
        return instance;
    }

    public void init2(final String appId, final SdkInitCallback callback) {
        if (initialized) {
            if (callback != null) {
                callback.onInitSuccess();
            }
            return;
        }
        try {
            // The application stays null when the manager has no context; otherwise the
            // application context is cast to Application before it is passed to the SDK.
            Context context = AdSdkManager.getInstance().getContext();
            Application application = null;
            if (context != null) {
                application = (Application) context.getApplicationContext();
            }
            // buildAdConfig returns null if building the config threw, and that null is what the
            // SDK then receives.
            AdvistaSdk.getInstance().init(appId, application, buildAdConfig(), new InitListener() {
                public void onInitSuccess() {
                    // Set only once the SDK reports success. Later calls then take the early
                    // success path.
                    initialized = true;
                    if (callback != null) {
                        callback.onInitSuccess();
                    }
                }

                public void onInitFailed(int code, String message) {
                    if (callback != null) {
                        callback.onInitFailed(code, message);
                    }
                }
            });
        } catch (Exception e) {
            // Exceptions thrown synchronously by the context lookup or the SDK init call are
            // reported as code -1 with the exception message, which may be null.
            e.printStackTrace();
            if (callback != null) {
                callback.onInitFailed(-1, e.getMessage());
            }
        }
    }

    //检查AdSdk是否可用
    public boolean isSdkAvailable() {
        // Looks only for the class by name, so it reports whether the SDK is on the classpath, not
        // whether init2 has succeeded.
        if (!ClassUtils.isClassPresent("com.torrotra.sdk.ling.st.sdk.AdvistaSdk")) {
            return false;
        }
        return true;
    }

    public boolean isSensorAllowed() {
        return sensorAllowed;
    }

    /**
     * Each override delegates to the privacy config when one exists; without one, value getters
     * fall back to the AdConfig base and every isCanGet permission answers true.
     */
    private AdConfig buildAdConfig() {
        try {
            HXInitConfig initConfig = AdSdkManager.getInstance().getConfig();
            // Declared final so the anonymous AdConfig below can capture it; it stays null when
            // AdSdkManager has no config.
            final HXPrivacyConfig privacyConfig;
            if (initConfig != null) {
                privacyConfig = initConfig.getPrivacyConfig();
                if (privacyConfig != null) {
                    sensorAllowed =privacyConfig.canUseSensor();
                }
            } else {
                privacyConfig = null;
            }
            return new AdConfig() {
                @Override
                public String getGeo() {
                    if (privacyConfig != null) {
                        privacyConfig.getLocation();
                    }
                    return super.getGeo();
                }

                @Override
                public String getMac() {
                    if (privacyConfig != null) {
                        return privacyConfig.getMacAddress();
                    }
                    return super.getMac();
                }

                @Override
                public String getAndroidId() {
                    if (privacyConfig != null) {
                        return privacyConfig.getAndroidId();
                    }
                    return super.getAndroidId();
                }

                @Override
                public String getImei() {
                    if (privacyConfig != null) {
                        return privacyConfig.getDevImei();
                    }
                    return super.getImei();
                }

                @Override
                public String getOaid() {
                    if (privacyConfig != null) {
                        String oaid = privacyConfig.getDevOaid();
                        // An empty or null oaid from the privacy config falls back to the
                        // manager's oaid; with no privacy config the base AdConfig value is used.
                        return TextUtils.isEmpty(oaid) ? AdSdkManager.getInstance().getOaid() : oaid;
                    }
                    return super.getOaid();
                }



                @Override
                public boolean isUsePersonalRecommend() {
                    if (privacyConfig != null) {
                        // Only state 1 turns personal recommendation off; any other state, or no
                        // privacy config, defers to the base class.
                        int personalizedState = privacyConfig.getPersonalizedState();
                        if (personalizedState == 1) {
                            return false;
                        }
                    }
                    return super.isUsePersonalRecommend();
                }

                // Hard-wired off, whatever the privacy config says.
                public boolean isDebug() {
                    return false;
                }

                // With no privacy config this and the following permission checks default to true.
                public boolean isCanGetGeo() {
                    if (privacyConfig != null) {
                        return privacyConfig.canUseLocation();
                    }
                    return true;
                }

                public boolean isCanGetImei() {
                    if (privacyConfig != null) {
                        return privacyConfig.canUsePhoneState();
                    }
                    return true;
                }


                public boolean isCanGetOaid() {
                    if (privacyConfig != null) {
                        return privacyConfig.canUseOaid();
                    }
                    return true;
                }

                public boolean isCanGetMac() {
                    if (privacyConfig != null) {
                        return privacyConfig.canUseMacAddress();
                    }
                    return true;
                }

                public boolean isCanGetWifiState() {
                    if (privacyConfig != null) {
                        return privacyConfig.canUseWifiState();
                    }
                    return true;
                }

                public boolean isCanGetAndroidId() {
                    if (privacyConfig != null) {
                        return privacyConfig.canUseAndroidId();
                    }
                    return true;
                }

                public boolean isCanGetAppList() {
                    if (privacyConfig != null) {
                        return privacyConfig.canUseAppList();
                    }
                    return true;
                }
            };
        } catch (Exception e) {
            // On failure the stack trace is printed and the method falls through to return null.
            e.printStackTrace();
        }
        return null;
    }
}
