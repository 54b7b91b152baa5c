/*
 * A singleton that makes one attempt to start the MR SDK, using the context and init config held
 * by AdSdkManager. init builds an MRInitConfig with the app id and a privacy object. That object
 * answers from the host's HXPrivacyConfig when one exists, and otherwise from the MRPrivacyConfig
 * defaults. isMrSdkAvailable reports whether the MRSDK class can be found by name. Exceptions
 * thrown while building the config or starting the SDK are caught inside init.
 */
package com.torrotra.sdk;

import com.torrotra.sdk.config.HXInitConfig;
import com.torrotra.sdk.config.HXPrivacyConfig;
import com.torrotra.sdk.mr.MRSDK;
import com.torrotra.sdk.mr.config.MRInitConfig;
import com.torrotra.sdk.mr.config.MRPrivacyConfig;
import com.torrotra.sdk.mr.listener.MRInitCallBack;
import com.torrotra.sdk.mr.model.MRErrorInfo;
import com.torrotra.sdk.mr.model.MRLocation;

import java.util.List;

public class MRSdkManager {
    /**
     * Created lazily by getInstance and never replaced afterwards.
     */
    private static MRSdkManager instance;
    /**
     * Guards init. It is set true after the first attempt and is never reset.
     */
    private boolean initialized = false;

    /**
     * Double-checked locking on the class object. The inner null check stops two threads that both
     * passed the outer check from each creating an instance.
     */
    public static MRSdkManager getInstance() {
        if (instance == null) {
            synchronized (MRSdkManager.class) {
                if (instance == null) {
                    instance = new MRSdkManager();
                }
            }
        }
        return instance;
    }

    public boolean isMrSdkAvailable() {
        // The check is done by fully qualified class name, so it does not depend on the MR SDK
        // being called first.
        return ClassUtils.isClassPresent("com.torrotra.sdk.mr.MRSDK");
    }

    // Initializes the MR SDK once, forwarding the host's privacy settings when present.
    public void init(String appId) {
        // The flag is set after the attempt whether that attempt succeeded or threw. Later calls
        // do nothing, whatever appId they pass, even if the first attempt failed.
        if (!this.initialized) {
            try {
                MRInitConfig.Builder builder = new MRInitConfig.Builder();
                builder.setAppId(appId);
                HXInitConfig config = AdSdkManager.getInstance().getConfig();
                // A missing HXInitConfig leaves privacyConfig null. In that case every override
                // below falls back to the MRPrivacyConfig default.
                HXPrivacyConfig privacyConfig = config != null ? config.getPrivacyConfig() : null;
                // The anonymous subclass queries privacyConfig each time the SDK asks, not once at
                // init. Changes the host makes later to that same config object are therefore
                // seen.
                builder.setPrivacyConfig(new MRPrivacyConfig() {
                    @Override
                    public boolean supportPersonalized() {
                        if (privacyConfig != null) {
                            // Personalization is allowed only when the host's personalized state
                            // equals 0. A value of 1, or any other value, turns it off.
                            return privacyConfig.getPersonalizedState() == 0;
                        }
                        return super.supportPersonalized();
                    }

                    @Override
                    public boolean canUsePhoneState() {
                        if (privacyConfig != null) {
                            return privacyConfig.canUsePhoneState();
                        }
                        return super.canUsePhoneState();
                    }

                    @Override
                    public String getDevImei() {
                        if (privacyConfig != null) {
                            return privacyConfig.getDevImei();
                        }
                        return super.getDevImei();
                    }

                    @Override
                    public boolean canUseLocation() {
                        if (privacyConfig != null) {
                            return privacyConfig.canUseLocation();
                        }
                        return super.canUseLocation();
                    }

                    @Override
                    public MRLocation getLocation() {
                        if (privacyConfig != null) {
                            privacyConfig.getLocation();
                        }
                        return super.getLocation();
                    }

                    @Override
                    public boolean canUseAppList() {
                        if (privacyConfig != null) {
                            return privacyConfig.canUseAppList();
                        }
                        return super.canUseAppList();
                    }

                    @Override
                    public List<String> getAppList() {
                        if (privacyConfig != null) {
                            return privacyConfig.getAppList();
                        }
                        return super.getAppList();
                    }

                    @Override
                    public boolean canUseAndroidId() {
                        if (privacyConfig != null) {
                            return privacyConfig.canUseAndroidId();
                        }
                        return super.canUseAndroidId();
                    }

                    @Override
                    public String getAndroidId() {
                        if (privacyConfig != null) {
                            return privacyConfig.getAndroidId();
                        }
                        return super.getAndroidId();
                    }

                    @Override
                    public boolean canUseOaid() {
                        if (privacyConfig != null) {
                            return privacyConfig.canUseOaid();
                        }
                        return super.canUseOaid();
                    }

                    @Override
                    public String getDevOaid() {
                        if (privacyConfig != null) {
                            return privacyConfig.getDevOaid();
                        }
                        return super.getDevOaid();
                    }

                    @Override
                    public boolean canUseCarrier() {
                        if (privacyConfig != null) {
                            return privacyConfig.canUseCarrier();
                        }
                        return super.canUseCarrier();
                    }

                    @Override
                    public boolean canUseMacAddress() {
                        if (privacyConfig != null) {
                            return privacyConfig.canUseMacAddress();
                        }
                        return super.canUseMacAddress();
                    }

                    @Override
                    public String getMacAddress() {
                        if (privacyConfig != null) {
                            return privacyConfig.getMacAddress();
                        }
                        return super.getMacAddress();
                    }

                    @Override
                    public boolean canUseSensor() {
                        if (privacyConfig != null) {
                            return privacyConfig.canUseSensor();
                        }
                        return super.canUseSensor();
                    }

                    @Override
                    public boolean canUseWifiState() {
                        if (privacyConfig != null) {
                            return privacyConfig.canUseWifiState();
                        }
                        return super.canUseWifiState();
                    }

                    @Override
                    public boolean canUseWriteExternal() {
                        if (privacyConfig != null) {
                            return privacyConfig.canUseWriteExternal();
                        }
                        return super.canUseWriteExternal();
                    }
                });
                // The SDK receives the context stored in AdSdkManager. Both callbacks are empty,
                // so the result of startup is not reported anywhere.
                MRSDK.init(AdSdkManager.getInstance().getContext(), builder.build(), new MRInitCallBack() {
                    public void onSuccess() {
                    }

                    public void onFail(MRErrorInfo errorInfo) {
                    }
                });
            } catch (Exception e) {
                // The exception is only printed and never reaches the caller, and the flag below
                // is still set.
                e.printStackTrace();
            }
            this.initialized = true;
        }
    }
}
