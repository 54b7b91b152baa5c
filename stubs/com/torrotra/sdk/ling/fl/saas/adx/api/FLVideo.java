package com.torrotra.sdk.ling.fl.saas.adx.api;

import android.content.Context;

import com.fl.saas.base.interfaces.AdViewVideoCheckListener;
import com.fl.saas.base.interfaces.AdViewVideoListener;
import com.fl.saas.ydsdk.YdVideo;
import com.fl.saas.ydsdk.manager.YdConfig;

/** Stand-in for the HX SDK's FL reward video (network 114): the com.fl.saas one, loading once FLConfig is inited. */
public class FLVideo extends YdVideo {
    private FLVideo(Builder builder) {
        super(builder);
    }

    @Override
    protected YdConfig config() {
        return FLConfig.getInstance();
    }

    public static class Builder extends YdVideo.Builder {
        public Builder(Context context) {
            super(context);
        }

        @Override
        public Builder setAdViewVideoCheckListener(AdViewVideoCheckListener checkListener) {
            super.setAdViewVideoCheckListener(checkListener);
            return this;
        }

        @Override
        public Builder setVideoListener(AdViewVideoListener listener) {
            super.setVideoListener(listener);
            return this;
        }

        @Override
        public FLVideo build() {
            return new FLVideo(this);
        }
    }
}
