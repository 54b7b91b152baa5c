/*
 * Exposes a native ad from NativeAdAdapter as HXNativeAdData backed by a new HXContainer. render
 * must run before getNativeAdView returns anything: it creates the container, has the adapter show
 * into it and reports success with zero sizes, or reports initErrorCode when there is no context.
 * The interaction listener is kept here and also handed to the adapter. destroy only drops the
 * container.
 */
package com.torrotra.sdk;

import android.content.Context;
import android.view.View;

import com.torrotra.sdk.ad.nativead.inner.HXNativeAdData;
import com.torrotra.sdk.ad.nativead.inner.HXNativeAdInteractionListener;
import com.torrotra.sdk.model.HXErrorInfo;
import com.torrotra.sdk.widget.HXContainer;

public class NativeAdDataImpl implements HXNativeAdData {

    private Context context;
    private NativeAdAdapter adapter;
    private HXContainer container;

    private HXNativeAdInteractionListener interactionListener;


    public NativeAdDataImpl(NativeAdAdapter nativeAdapter, Context context) {
        this.adapter = nativeAdapter;
        this.context = context;
    }

    @Override
    public void destroy() {
        this.container = null;
    }

    @Override
    public View getNativeAdView() {
        return container;
    }

    @Override
    public void render() {
        if (context == null) {
            if (interactionListener != null) {
                interactionListener.onRenderFail(new HXErrorInfo(SdkConstants.initErrorCode, SdkConstants.initErrorCode));
            }
            return;
        }
        container = new HXContainer(context);

        if (adapter != null) {
            adapter.showAd(container);
        }

        // Success is reported right after showAd returns, whether or not an adapter exists.
        if (interactionListener != null) {
            interactionListener.onRenderSuccess(getNativeAdView(), 0.0F, 0.0F);
        }
    }

    @Override
    public void setInteractionListener(HXNativeAdInteractionListener listener) {
        this.interactionListener = listener;
        if (adapter != null) {
            adapter.setInteractionListener(listener);
        }
    }
}
