/*
 * Holds an already built native view and exposes it through the native-ad data type: render
 * reports success with the stored view at once, and the interaction listener is passed on to the
 * adapter as well.
 */
package com.torrotra.sdk;

import android.view.View;

import com.torrotra.sdk.ad.nativead.inner.HXNativeAdData;
import com.torrotra.sdk.ad.nativead.inner.HXNativeAdInteractionListener;

/**
 * 贝孜信息流
 */
public class NativeViewAdData implements HXNativeAdData {

    private BeiziNativeAdAdapter adapter;
    private HXNativeAdInteractionListener listener;
    private View view;

    public NativeViewAdData(BeiziNativeAdAdapter adapter, View view) {
        this.adapter = adapter;
        this.view = view;
    }

    @Override
    public void destroy() {
        // Only the view is dropped; afterwards getNativeAdView returns null and render would
        // report a null view.
        this.view = null;
    }

    @Override
    public View getNativeAdView() {
        if (this.view == null) {
            return null;
        }
        return this.view;
    }

    @Override
    public void render() {
        if (this.listener != null) {
            // The size is reported as 0 by 0, and success is only reported when a listener is
            // already set, so setInteractionListener must come before render.
            this.listener.onRenderSuccess(this.getNativeAdView(), 0, 0);
        }
    }

    @Override
    public void setInteractionListener(HXNativeAdInteractionListener interactionListener) {
        this.listener = interactionListener;
        if (this.adapter != null) {
            // The listener is also handed to the adapter, which holds the SDK-side callbacks.
            this.adapter.setInteractionListener(listener);
        }
    }
}
