// Stand-in for the FL ad SDK's banner ad: hands over a view of the ad, of the express size in dp when one is set;
// a click on it is the ad's click, and its exposure comes when it is on screen.
package com.fl.saas.ydsdk;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fl.saas.base.interfaces.AdViewBannerListener;
import com.fl.saas.common.util.ViewHelper;

public class YdBanner extends YdAd {
    private final Builder builder;

    private YdBanner(Builder builder) {
        super(builder.context, builder.key);
        this.builder = builder;
    }

    public void requestBanner() {
        AdViewBannerListener listener = builder.listener;
        request(listener::onAdFailed, () -> {
            TextView view = new TextView(context);
            view.setText(key);
            float density = context.getResources().getDisplayMetrics().density;
            view.setLayoutParams(builder.width > 0 ? new ViewGroup.LayoutParams((int) (builder.width * density),
                    (int) (builder.height * density)) : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            view.setOnClickListener(v -> listener.onAdClick(key));
            ViewHelper.whenShown(view, listener::onAdExposure);
            listener.onReceived(view);
        });
    }

    public static class Builder {
        private final Context context;
        private String key;
        private int width, height;
        private AdViewBannerListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setKey(String key) {
            this.key = key;
            return this;
        }

        public Builder setExpressWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setExpressHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setBannerListener(AdViewBannerListener listener) {
            this.listener = listener;
            return this;
        }

        public YdBanner build() {
            return new YdBanner(this);
        }
    }
}
