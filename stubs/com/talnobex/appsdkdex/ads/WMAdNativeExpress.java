// Stand-in for the WM SDK's express (template) native ad: loads (see WMAd), then renders its view at the
// slot's size (wrapping its content where none was given); the view reports exposure once on screen and a
// click when tapped.
package com.talnobex.appsdkdex.ads;

import android.view.View;
import android.view.ViewGroup;

import com.talnobex.appsdkdex.WMAdSdk;
import com.talnobex.common.Ilistener.XAdNativeExpressListener;
import com.talnobex.common.bean.WMAdSlot;

public class WMAdNativeExpress extends WMAd {
    public WMAdNativeExpress(WMAdSlot slot) {
        super(slot);
    }

    public void load(XAdNativeExpressListener listener) {
        String error = request();
        post(() -> {
            if (error != null) {
                listener.onNoAd(error);
                return;
            }
            listener.onAdRequest();
            listener.onADIsVideo(false);
            View view = adView(WMAdSdk.getContext(), slot.slotId);
            view.setLayoutParams(new ViewGroup.LayoutParams(slot.width > 0 ? slot.width : ViewGroup.LayoutParams.WRAP_CONTENT,
                    slot.height > 0 ? slot.height : ViewGroup.LayoutParams.WRAP_CONTENT));
            view.setOnClickListener(v -> listener.onClick());
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    v.removeOnAttachStateChangeListener(this);
                    if (!destroyed) {
                        listener.onExposure();
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
            listener.onRenderSuccess(view, slot.width, slot.height);
        });
    }
}
