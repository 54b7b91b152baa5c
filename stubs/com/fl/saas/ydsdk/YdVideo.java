// Stand-in for the FL ad SDK's reward video ad. With a user id, the reward first gets a transaction id for the
// server's check (user, key and the count of rewards); the reward's value is the ad's price.
package com.fl.saas.ydsdk;

import android.app.Activity;
import android.content.Context;

import com.fl.saas.base.interfaces.AdViewVideoCheckListener;
import com.fl.saas.base.interfaces.AdViewVideoListener;

public class YdVideo extends YdAd {
    private static int rewards;
    private final Builder builder;

    protected YdVideo(Builder builder) {
        super(builder.context, builder.key);
        this.builder = builder;
    }

    public void requestRewardVideo() {
        request(builder.listener::onAdFailed, builder.listener::onVideoPrepared);
    }

    public void show(Activity activity) {
        if (!take()) {
            return;
        }
        AdViewVideoListener listener = builder.listener;
        listener.onAdShow();
        listener.onVideoCompleted();
        if (builder.checkListener != null) {
            builder.checkListener.onVideoCheckReward(builder.userId + "-" + key + "-" + (++rewards));
        }
        listener.onVideoReward(getECPM());
        listener.onAdClose();
    }

    public static class Builder {
        private final Context context;
        private String key, userId;
        private AdViewVideoListener listener;
        private AdViewVideoCheckListener checkListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setKey(String key) {
            this.key = key;
            return this;
        }

        /** Sound only; there is no player here. */
        public Builder setMute(boolean mute) {
            return this;
        }

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        /** Passed on to the server's check with the reward; there is no server here. */
        public Builder setCustomData(String customData) {
            return this;
        }

        public Builder setAdViewVideoCheckListener(AdViewVideoCheckListener checkListener) {
            this.checkListener = checkListener;
            return this;
        }

        public Builder setVideoListener(AdViewVideoListener listener) {
            this.listener = listener;
            return this;
        }

        public YdVideo build() {
            return new YdVideo(this);
        }
    }
}
