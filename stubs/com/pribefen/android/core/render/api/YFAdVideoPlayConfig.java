// Stand-in for the YF ad SDK's video play settings.
package com.pribefen.android.core.render.api;

public class YFAdVideoPlayConfig {
    final int autoPlayType;
    final boolean soundEnable;

    private YFAdVideoPlayConfig(Builder builder) {
        autoPlayType = builder.autoPlayType;
        soundEnable = builder.soundEnable;
    }

    public static class Builder {
        private int autoPlayType;
        private boolean soundEnable;

        public Builder videoAutoPlayType(int autoPlayType) {
            this.autoPlayType = autoPlayType;
            return this;
        }

        public Builder videoSoundEnable(boolean soundEnable) {
            this.soundEnable = soundEnable;
            return this;
        }

        public YFAdVideoPlayConfig build() {
            return new YFAdVideoPlayConfig(this);
        }
    }
}
