/*
 * Wraps one loaded express native ad as an HXNativeAdData. The view, render and destroy calls go
 * to the AdNativeExpress object, while listener registration is forwarded to the owning
 * NativeExpressAdapter2. After a successful destroy both references are null, so every later call
 * returns early.
 */
package com.torrotra.sdk;

import android.view.View;

import com.torrotra.sdk.ad.nativead.inner.HXNativeAdData;
import com.torrotra.sdk.ad.nativead.inner.HXNativeAdInteractionListener;
import com.torrotra.sdk.ling.rma.manager.center.nati.AdNativeExpress;

public class NativeExpressAdData implements HXNativeAdData {

    private NativeExpressAdapter2 interactionHolder;
    private AdNativeExpress nativeExpress;

    public NativeExpressAdData(NativeExpressAdapter2 interactionHolder, AdNativeExpress nativeExpress) {
        this.interactionHolder = interactionHolder;
        this.nativeExpress = nativeExpress;
    }

    @Override
    public View getNativeAdView() {
        if (nativeExpress == null) {
            // Returns null once destroyed or when built without an ad.
            return null;
        }
        return nativeExpress.getExpressADView();
    }

    @Override
    public void setInteractionListener(HXNativeAdInteractionListener listener) {
        // Once destroyed, the listener is not forwarded.
        if (nativeExpress == null) {
            return;
        }
        try {
            if (interactionHolder != null) {
                interactionHolder.setInteractionListener(listener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void render() {
        try {
            if (nativeExpress == null) {
                return;
            }
            nativeExpress.render();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void destroy() {
        if (nativeExpress == null) {
            return;
        }
        try {
            nativeExpress.destroy();
            // References are cleared only if destroy succeeds; if it throws they are kept.
            nativeExpress = null;
            interactionHolder = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
