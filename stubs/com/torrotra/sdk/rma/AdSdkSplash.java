package com.torrotra.sdk.rma;

import android.app.Activity;
import android.view.View;

import com.torrotra.sdk.ling.rma.listener.OnAdSdkSplashListener;

/** Stand-in for the splash ad of the second AdSdk copy (network 116): it loads once that copy is initialized. */
public class AdSdkSplash extends com.torrotra.sdk.ling.rma.AdSdkSplash {
    public AdSdkSplash(Activity activity, String slotId, View skipView, OnAdSdkSplashListener listener) {
        super(activity, slotId, skipView, listener);
    }

    @Override
    protected boolean initialized() {
        return AdSdk.isInitialized();
    }
}
