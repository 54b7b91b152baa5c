/*
 * Native ad data that wraps an AdvistaNativeAdapter's output in an HXContainer it builds itself.
 * render creates the container and asks the adapter to draw into it, then reports success with
 * zero width and height. setInteractionListener also passes the listener to the adapter, so events
 * from both reach one listener. getNativeAdView returns null until render runs and again after
 * destroy.
 */
package com.torrotra.sdk;

import android.content.Context;
import android.view.View;

import com.torrotra.sdk.ad.nativead.inner.HXNativeAdData;
import com.torrotra.sdk.ad.nativead.inner.HXNativeAdInteractionListener;
import com.torrotra.sdk.model.HXErrorInfo;
import com.torrotra.sdk.widget.HXContainer;

public class ContainerNativeAdData implements HXNativeAdData {
    private AdvistaNativeAdapter adapter;
    private HXNativeAdInteractionListener interactionListener;
    private Context context;

    private HXContainer container;

    public ContainerNativeAdData(AdvistaNativeAdapter adapter, Context context) {
        this.adapter = adapter;
        this.context = context;
    }


    @Override
    public void destroy() {
        container = null;
    }

    @Override
    public View getNativeAdView() {
        return container;
    }

    @Override
    public void render() {
        // Without a context no container can be built, so rendering fails with the init error code
        // as both code and message.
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

        // Success is reported right after showAd returns, with the new container as the view.
        if (interactionListener != null) {
            interactionListener.onRenderSuccess(getNativeAdView(), 0, 0);
        }
    }

    @Override
    public void setInteractionListener(HXNativeAdInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
        if (adapter != null) {
            adapter.setInteractionListener(interactionListener);
        }
    }
}
