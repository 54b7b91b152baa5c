package com.torrotra.sdk.config;

/**
 * SDK start settings: the HX app id and the privacy settings that the networks are started with. The other values
 * keep their defaults (plain http, no debug log) unless a publisher subclass gives them.
 */
public class HXInitConfig {
    private String appId;
    private HXPrivacyConfig privacyConfig;

    public String getAppId() {
        return appId;
    }

    public HXPrivacyConfig getPrivacyConfig() {
        return privacyConfig;
    }

    public boolean isUseHttps() {
        return false;
    }

    public String getWxAppId() {
        return null;
    }

    public String getUserId() {
        return null;
    }

    public int getGender() {
        return 0;
    }

    public boolean isOpenDebug() {
        return false;
    }

    public boolean isUseTextureView() {
        return false;
    }

    public static class Builder {
        private final HXInitConfig config = new HXInitConfig();

        public Builder setAppId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder setPrivacyConfig(HXPrivacyConfig privacyConfig) {
            config.privacyConfig = privacyConfig;
            return this;
        }

        public HXInitConfig build() {
            return config;
        }
    }
}
