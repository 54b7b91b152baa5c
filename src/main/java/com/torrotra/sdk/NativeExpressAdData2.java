/*
 * Exposes one loaded express native ad through the HXNativeAdData interface. View and render calls
 * go to the AdNativeExpress object, while the interaction listener is passed to the adapter that
 * produced it. After a successful destroy both references are null, so every later call returns
 * early or yields a null view.
 */
package com.torrotra.sdk;

import android.view.View;

import com.torrotra.sdk.ad.nativead.inner.HXNativeAdData;
import com.torrotra.sdk.ad.nativead.inner.HXNativeAdInteractionListener;
import com.torrotra.sdk.ling.rma.manager.center.nati.AdNativeExpress;

public class NativeExpressAdData2 implements HXNativeAdData {

    private NativeExpressAdapter4 adapter;
    private AdNativeExpress expressAd;

    public NativeExpressAdData2(NativeExpressAdapter4 adapter, AdNativeExpress expressAd) {
        this.adapter = adapter;
        this.expressAd = expressAd;
    }

    @Override
    public void destroy() {
        if (expressAd == null) {
            return;
        }
        try {
            expressAd.destroy();
            // Both fields are cleared only after destroy returns; if it throws, they stay set and
            // a later destroy tries again.
            expressAd = null;
            adapter = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View getNativeAdView() {
        if (expressAd == null) {
            return null;
        }
        return expressAd.getExpressADView();
    }

    @Override
    public void render() {
        try {
            if (expressAd == null) {
                return;
            }
            expressAd.render();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setInteractionListener(HXNativeAdInteractionListener interactionListener) {
        if (expressAd == null) {
            return;
        }
        try {
            if (adapter != null) {
                adapter.setInteractionListener(interactionListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
