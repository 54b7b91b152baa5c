// Stand-in for the FL ad SDK's interstitial ad.
package com.fl.saas.ydsdk;

import android.app.Activity;
import android.content.Context;

import com.fl.saas.base.interfaces.AdViewInterstitialListener;

public class YdInterstitial extends YdAd {
    private final AdViewInterstitialListener listener;

    protected YdInterstitial(Builder builder) {
        super(builder.context, builder.key);
        listener = builder.listener;
    }

    public void requestInterstitial() {
        request(listener::onAdFailed, listener::onAdReady);
    }

    public void show(Activity activity) {
        if (take()) {
            listener.onAdDisplay();
            listener.onAdClosed();
        }
    }

    public static class Builder {
        private final Context context;
        private String key;
        private AdViewInterstitialListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setKey(String key) {
            this.key = key;
            return this;
        }

        public Builder setInterstitialListener(AdViewInterstitialListener listener) {
            this.listener = listener;
            return this;
        }

        public YdInterstitial build() {
            return new YdInterstitial(this);
        }
    }
}
