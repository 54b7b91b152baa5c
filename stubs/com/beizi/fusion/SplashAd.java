// Stand-in for the BeiZi ad SDK's splash ad: loads as BeiZiAd says; show puts its view of the loaded size into the
// container and is its exposure; cancel takes it off the screen.
package com.beizi.fusion;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class SplashAd extends BeiZiAd {
    private final AdListener listener;
    private int width;
    private int height;

    public SplashAd(Context context, View skipView, String spaceId, AdListener listener, long timeout) {
        super(context, spaceId, timeout);
        this.listener = listener;
    }

    public void loadAd(int width, int height) {
        this.width = width;
        this.height = height;
        request(listener::onAdLoaded, listener::onAdFailedToLoad);
    }

    public void show(ViewGroup container) {
        if (!isValid()) {
            return;
        }
        used = true;
        container.addView(adView("splash", listener::onAdClicked), size(width, height));
        listener.onAdShown();
    }

    public void cancel(Context context) {
        destroy();
    }
}
