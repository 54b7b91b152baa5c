// Stand-in for the FL ad SDK's native ad request: the slot key and the express size in dp (0 when not set).
package com.fl.saas.api;

public class AdParams {
    public final String key;
    public final float expressWidth, expressHeight;

    private AdParams(Builder builder) {
        key = builder.key;
        expressWidth = builder.expressWidth;
        expressHeight = builder.expressHeight;
    }

    public static class Builder {
        private final String key;
        private float expressWidth, expressHeight;

        public Builder(String key) {
            this.key = key;
        }

        public Builder setExpressWidth(float expressWidth) {
            this.expressWidth = expressWidth;
            return this;
        }

        public Builder setExpressHeight(float expressHeight) {
            this.expressHeight = expressHeight;
            return this;
        }

        public AdParams build() {
            return new AdParams(this);
        }
    }
}
