// Stand-in for the UBiX ad SDK's launch setting: texture view, user id and privacy manager.
package com.evvolin.ssp.open;

public class UBiXAdSetting {
    public boolean useTextureView;
    public String userId;
    public UBiXAdPrivacyManager privacyManager;

    public static class Builder {
        private final UBiXAdSetting setting = new UBiXAdSetting();

        public Builder setUseTextureView(boolean use) {
            setting.useTextureView = use;
            return this;
        }

        public Builder setUserId(String userId) {
            setting.userId = userId;
            return this;
        }

        public Builder setPrivacyManager(UBiXAdPrivacyManager manager) {
            setting.privacyManager = manager;
            return this;
        }

        public UBiXAdSetting build() {
            return setting;
        }
    }
}
