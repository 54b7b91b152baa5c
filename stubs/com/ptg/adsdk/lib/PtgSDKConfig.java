package com.ptg.adsdk.lib;

import com.ptg.adsdk.lib.interf.PtgCustomController;

/**
 * Stand-in for the PTG SDK's start settings.
 */
public class PtgSDKConfig {
    private String mediaId;
    private String mediaSecret;
    private int sdkLogo;
    private boolean debug;
    private PtgCustomController controller;

    public String getMediaId() {
        return mediaId;
    }

    public static class Builder {
        private final PtgSDKConfig config = new PtgSDKConfig();

        public Builder setMediaId(String mediaId) {
            config.mediaId = mediaId;
            return this;
        }

        public Builder setMediaSecret(String mediaSecret) {
            config.mediaSecret = mediaSecret;
            return this;
        }

        public Builder setSdkLogo(int sdkLogo) {
            config.sdkLogo = sdkLogo;
            return this;
        }

        public Builder setDebug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder setPtgCustomController(PtgCustomController controller) {
            config.controller = controller;
            return this;
        }

        public PtgSDKConfig build() {
            return config;
        }
    }
}
