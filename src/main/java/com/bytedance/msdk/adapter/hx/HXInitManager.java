package com.bytedance.msdk.adapter.hx;

import com.torrotra.sdk.config.HXPrivacyConfig;

/**
 * Holds what the app sets for the HX network before the mediation platform starts it: the privacy settings, none
 * by default.
 */
public class HXInitManager {
    private static final HXInitManager instance = new HXInitManager();
    private HXPrivacyConfig privacyConfig;

    public static HXInitManager getInstance() {
        return instance;
    }

    public HXPrivacyConfig getHXPrivacyConfig() {
        return privacyConfig;
    }

    public void setHXPrivacyConfig(HXPrivacyConfig privacyConfig) {
        this.privacyConfig = privacyConfig;
    }
}
