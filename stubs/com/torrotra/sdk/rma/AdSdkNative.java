package com.torrotra.sdk.rma;

import android.app.Activity;

import com.torrotra.sdk.ling.rma.listener.OnAdSdkNativeListener;

/** Stand-in for the native ad of the second AdSdk copy (network 116): it loads once that copy is initialized. */
public class AdSdkNative extends com.torrotra.sdk.ling.rma.AdSdkNative {
    public AdSdkNative(Activity activity, String slotId, OnAdSdkNativeListener listener) {
        super(activity, slotId, listener);
    }

    @Override
    protected boolean initialized() {
        return AdSdk.isInitialized();
    }
}
