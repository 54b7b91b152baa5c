package com.torrotra.sdk.ling.fl.saas.adx.api;

import android.content.Context;

import com.fl.saas.base.interfaces.AdViewSpreadListener;
import com.fl.saas.base.interfaces.SpreadLoadListener;
import com.fl.saas.ydsdk.YdSpread;
import com.fl.saas.ydsdk.manager.YdConfig;

/** Stand-in for the HX SDK's FL splash ad (network 114): the com.fl.saas one, loading once FLConfig is initialized. */
public class FLSpread extends YdSpread {
    private FLSpread(Builder builder) {
        super(builder);
    }

    @Override
    protected YdConfig config() {
        return FLConfig.getInstance();
    }

    public static class Builder extends YdSpread.Builder {
        public Builder(Context context) {
            super(context);
        }

        @Override
        public Builder setSpreadLoadListener(SpreadLoadListener loadListener) {
            super.setSpreadLoadListener(loadListener);
            return this;
        }

        @Override
        public Builder setSpreadListener(AdViewSpreadListener listener) {
            super.setSpreadListener(listener);
            return this;
        }

        @Override
        public FLSpread build() {
            return new FLSpread(this);
        }
    }
}
