package com.torrotra.sdk.ling.st.sdk;

/** Stand-in for the Advista SDK's ad request. */
public class AdLoadParams {
    private String sposId;
    private String userId;
    private String extraInfo;
    private boolean mute;
    private boolean shakeButton;
    private int loadTimeOut;
    private int width;
    private int height;

    public String getSposId() {
        return sposId;
    }

    public String getUserId() {
        return userId;
    }

    public static class Builder {
        private final AdLoadParams params = new AdLoadParams();

        public Builder setSposId(String sposId) {
            params.sposId = sposId;
            return this;
        }

        public Builder setMute(boolean mute) {
            params.mute = mute;
            return this;
        }

        public Builder setShakeButton(boolean shakeButton) {
            params.shakeButton = shakeButton;
            return this;
        }

        public Builder setLoadTimeOut(int loadTimeOut) {
            params.loadTimeOut = loadTimeOut;
            return this;
        }

        public Builder setUserId(String userId) {
            params.userId = userId;
            return this;
        }

        public Builder setExtraInfo(String extraInfo) {
            params.extraInfo = extraInfo;
            return this;
        }

        public Builder setWidth(int width) {
            params.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            params.height = height;
            return this;
        }

        public AdLoadParams build() {
            return params;
        }
    }
}
