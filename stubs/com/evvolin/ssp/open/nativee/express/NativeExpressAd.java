// Stand-in for the UBiX ad SDK's express native ad: render makes its view; it is exposed once on screen.
package com.evvolin.ssp.open.nativee.express;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.evvolin.ssp.open.AdError;
import com.evvolin.ssp.open.AdSize;
import com.evvolin.ssp.open.UBiXAd;

public class NativeExpressAd extends UBiXAd {
    private final AdSize size;

    NativeExpressAd(Context context, String slotId, AdSize size) {
        prepare(context, slotId);
        this.size = size;
        loaded = true;
    }

    public View getNativeExpressView() {
        return view;
    }

    public void renderExpressNativeAd(UBiXNativeExpressInteractionListener listener) {
        MAIN.post(() -> {
            if (context == null) {
                listener.onAdRenderFailed(new AdError(40003, "ad is destroyed"));
                return;
            }
            view = adView(context, "express", listener::onAdClicked);
            view.setLayoutParams(new ViewGroup.LayoutParams(size.width, size.height));
            whenAttached(view, listener::onAdExposed);
            listener.onAdRenderSucceed(view);
        });
    }
}
