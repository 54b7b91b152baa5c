package com.torrotra.sdk.ling.rma;

/** Stand-in for the AdSdk init settings: the app id and the privacy controller. */
public class AdInitConfig {
    private final String appId;

    private AdInitConfig(Builder builder) {
        appId = builder.appId;
    }

    public String getAppId() {
        return appId;
    }

    public static class Builder {
        private String appId;
        private RichCustomController customController = new RichCustomController();

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder customController(RichCustomController customController) {
            this.customController = customController;
            return this;
        }

        public AdInitConfig build() {
            return new AdInitConfig(this);
        }
    }
}
