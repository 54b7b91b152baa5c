// Stand-in for the FL ad SDK's splash ad: shows a view of the ad in the container, sized by the screen percentage.
package com.fl.saas.ydsdk;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fl.saas.base.interfaces.AdViewSpreadListener;
import com.fl.saas.base.interfaces.SpreadLoadListener;
import com.fl.saas.config.utils.DeviceUtil;

public class YdSpread extends YdAd implements SpreadLoadListener.SpreadAd {
    private final Builder builder;

    protected YdSpread(Builder builder) {
        super(builder.context, builder.key);
        this.builder = builder;
    }

    public void requestSpread() {
        request(builder.listener::onAdFailed, () -> builder.loadListener.onADLoaded(this));
    }

    @Override
    public void show(ViewGroup container) {
        if (!take()) {
            return;
        }
        TextView view = new TextView(container.getContext());
        view.setText(key);
        view.setOnClickListener(v -> builder.listener.onAdClick(key));
        int height = builder.screenPercentage < 1
                ? (int) (DeviceUtil.getMobileHeight() * builder.screenPercentage) : ViewGroup.LayoutParams.MATCH_PARENT;
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, height);
        builder.listener.onAdDisplay();
        builder.listener.onAdClose();
    }

    @Override
    public boolean isAdReady() {
        return isReady();
    }

    public static class Builder {
        private final Context context;
        private String key;
        private float screenPercentage = 1f;
        private SpreadLoadListener loadListener;
        private AdViewSpreadListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setKey(String key) {
            this.key = key;
            return this;
        }

        public Builder setScreenPercentage(float screenPercentage) {
            this.screenPercentage = screenPercentage;
            return this;
        }

        public Builder setSpreadLoadListener(SpreadLoadListener loadListener) {
            this.loadListener = loadListener;
            return this;
        }

        public Builder setSpreadListener(AdViewSpreadListener listener) {
            this.listener = listener;
            return this;
        }

        public YdSpread build() {
            return new YdSpread(this);
        }
    }
}
