// Stand-in for the MR SDK's init config, not the vendor's code.
package com.torrotra.sdk.mr.config;

public class MRInitConfig {
    private String appId;
    private MRPrivacyConfig privacyConfig;

    public String getAppId() {
        return appId;
    }

    public static class Builder {
        private final MRInitConfig config = new MRInitConfig();

        public Builder setAppId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder setPrivacyConfig(MRPrivacyConfig privacyConfig) {
            config.privacyConfig = privacyConfig;
            return this;
        }

        public MRInitConfig build() {
            return config;
        }
    }
}
