// Stand-in for the FL ad SDK's full-screen video ad.
package com.fl.saas.ydsdk;

import android.content.Context;

import com.fl.saas.base.interfaces.AdViewFullVideoListener;

public class YdFullVideo extends YdAd {
    private final AdViewFullVideoListener listener;

    private YdFullVideo(Builder builder) {
        super(builder.context, builder.key);
        listener = builder.listener;
    }

    public void requestFullVideo() {
        request(listener::onAdFailed, listener::onVideoPrepared);
    }

    public void show() {
        if (take()) {
            listener.onVideoPlayStart();
            listener.onPageDismiss();
        }
    }

    public static class Builder {
        private final Context context;
        private String key;
        private AdViewFullVideoListener listener;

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

        public Builder setVideoListener(AdViewFullVideoListener listener) {
            this.listener = listener;
            return this;
        }

        public YdFullVideo build() {
            return new YdFullVideo(this);
        }
    }
}
