package com.torrotra.sdk.ling.rma;

import android.app.Activity;

import com.torrotra.sdk.ling.rma.listener.OnAdSdkNativeListener;
import com.torrotra.sdk.ling.rma.manager.center.nati.AdNativeExpress;
import com.torrotra.sdk.ling.rma.manager.model.AdError;

import java.util.Collections;

/** Stand-in for the AdSdk express feed ad: a load hands on one express ad, which renders itself into a view. */
public class AdSdkNative extends AdSdkBaseAd {
    private final OnAdSdkNativeListener listener;

    public AdSdkNative(Activity activity, String slotId, OnAdSdkNativeListener listener) {
        super(activity, slotId);
        this.listener = listener;
    }

    @Override
    protected void onFailed(AdError error) {
        listener.onAdFailed(error);
    }

    @Override
    protected void onLoaded() {
        listener.onAdSucceed(Collections.singletonList(new AdNativeExpress(activity, slotId, listener)));
    }
}
