package com.torrotra.sdk.ling.fl.saas.adx.api;

import android.content.Context;

import com.fl.saas.base.interfaces.AdViewInterstitialListener;
import com.fl.saas.ydsdk.YdInterstitial;
import com.fl.saas.ydsdk.manager.YdConfig;

/** Stand-in for the HX SDK's FL interstitial (network 114): the com.fl.saas one, loading once FLConfig is inited. */
public class FLInterstitial extends YdInterstitial {
    private FLInterstitial(Builder builder) {
        super(builder);
    }

    @Override
    protected YdConfig config() {
        return FLConfig.getInstance();
    }

    public static class Builder extends YdInterstitial.Builder {
        public Builder(Context context) {
            super(context);
        }

        @Override
        public Builder setInterstitialListener(AdViewInterstitialListener listener) {
            super.setInterstitialListener(listener);
            return this;
        }

        @Override
        public FLInterstitial build() {
            return new FLInterstitial(this);
        }
    }
}
