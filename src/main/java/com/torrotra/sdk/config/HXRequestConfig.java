package com.torrotra.sdk.config;

import java.util.Map;

/**
 * One ad request: the HX space id, the overall timeout in ms, the wanted size, the ad count and extras
 * ("userId", "extraData") that the adapters pass on to their networks.
 */
public class HXRequestConfig {
    private String spaceId;
    private int timeout;
    private int width;
    private int height;
    private int count;
    private Map<String, Object> extraParam;

    public String getSpaceId() {
        return spaceId;
    }

    public int getTimeout() {
        return timeout;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getCount() {
        return count;
    }

    public Map<String, Object> getExtraParam() {
        return extraParam;
    }

    public static class Builder {
        private final HXRequestConfig config = new HXRequestConfig();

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

        public Builder setCount(int count) {
            config.count = count;
            return this;
        }

        public Builder setExtraParam(Map<String, Object> extraParam) {
            config.extraParam = extraParam;
            return this;
        }

        public HXRequestConfig build() {
            return config;
        }
    }
}
