package com.torrotra.sdk.ling.rma;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torrotra.sdk.ling.rma.listener.OnAdSdkSplashListener;
import com.torrotra.sdk.ling.rma.manager.model.AdError;

/** Stand-in for the AdSdk splash ad: shown, it puts a plain view naming its slot into the container. */
public class AdSdkSplash extends AdSdkBaseAd {
    private final OnAdSdkSplashListener listener;

    public AdSdkSplash(Activity activity, String slotId, View skipView, OnAdSdkSplashListener listener) {
        super(activity, slotId);
        this.listener = listener;
    }

    @Override
    protected void onFailed(AdError error) {
        listener.onAdFailed(error);
    }

    @Override
    protected void onLoaded() {
        listener.onAdSucceed();
    }

    public void show(ViewGroup container) {
        if (!take()) {
            return;
        }
        TextView view = new TextView(container.getContext());
        view.setText("AdSdk splash " + slotId);
        view.setOnClickListener(v -> listener.onAdClicked());
        container.addView(view);
        listener.onAdExposure();
    }
}
