// Stand-in for the MR SDK's ad request, not the vendor's code.
package com.torrotra.sdk.mr.config;

public class MRRequestConfig {
    private String spaceId;
    private int timeout;
    private int width;
    private int height;

    public String getSpaceId() {
        return spaceId;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public static class Builder {
        private final MRRequestConfig config = new MRRequestConfig();

        public Builder setSpaceId(String spaceId) {
            config.spaceId = spaceId;
            return this;
        }

        public Builder setTimeout(int timeout) {
            config.timeout = timeout;
            return this;
        }

        public Builder setWidth(int width) {
            config.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            config.height = height;
            return this;
        }

        public MRRequestConfig build() {
            return config;
        }
    }
}
