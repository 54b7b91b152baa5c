// Stand-in for the CJ SDK's express feed ad, not the vendor's code: loads one view that shows the slot id; the view
// reaching a window calls back show, a click on it calls back the click.
package com.torrotra.sdk.ling;

import android.content.Context;
import android.view.View;

import com.torrotra.sdk.ling.listener.CJNativeExpressListener;

public class CJNativeExpress {
    private String slotId;
    private CJNativeExpressListener listener;
    private View view;

    public void loadAd(Context context, int height, int width, String slotId, CJNativeExpressListener listener) {
        this.slotId = slotId;
        this.listener = listener;
        CJMobileAd.load(slotId, () -> {
            view = CJMobileAd.adView(context, slotId, () -> shown(), () -> clicked());
            listener.loadSuccess(view);
        }, listener::onError);
    }

    private void shown() {
        if (listener != null) {
            listener.onShow(view);
        }
    }

    private void clicked() {
        if (listener != null) {
            listener.onClick(view);
        }
    }

    public int getEcpm() {
        return CJMobileAd.price(slotId);
    }

    public void destroy() {
        listener = null;
    }
}
