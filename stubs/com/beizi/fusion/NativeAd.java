// Stand-in for the BeiZi ad SDK's native ad: a load hands on its view of the requested size; the ad is exposed once
// the view is on screen, and a click on it is the ad's click.
package com.beizi.fusion;

import android.content.Context;
import android.view.View;

public class NativeAd extends BeiZiAd {
    private final NativeAdListener listener;
    private final int adStyle;

    public NativeAd(Context context, String spaceId, NativeAdListener listener, long timeout, int adStyle) {
        super(context, spaceId, timeout);
        this.listener = listener;
        this.adStyle = adStyle;
    }

    public void loadAd(int width, int height) {
        request(() -> {
            View adView = adView("native style " + adStyle, listener::onAdClick);
            adView.setLayoutParams(size(width, height));
            adView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    v.removeOnAttachStateChangeListener(this);
                    listener.onAdShown();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
            listener.onAdLoaded(adView);
        }, listener::onAdFailed);
    }
}
