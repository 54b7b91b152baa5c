package com.torrotra.sdk.ling.rma.manager.center.nati;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.torrotra.sdk.ling.rma.listener.OnAdSdkNativeListener;

/**
 * Stand-in for one AdSdk express feed ad: render makes a plain view naming its slot and reports the render; the
 * view reports its exposure once attached and a click on a tap. Destroyed, it renders no more.
 */
public class AdNativeExpress {
    private final Context context;
    private final String slotId;
    private OnAdSdkNativeListener listener;
    private TextView view;

    public AdNativeExpress(Context context, String slotId, OnAdSdkNativeListener listener) {
        this.context = context;
        this.slotId = slotId;
        this.listener = listener;
    }

    public void render() {
        if (listener == null) {
            return;
        }
        view = new TextView(context);
        view.setText("AdSdk feed " + slotId);
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked();
            }
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (listener != null) {
                    listener.onAdExposure();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        listener.onAdRenderSuccess();
    }

    public View getExpressADView() {
        return view;
    }

    public int getExpressViewWidth() {
        return view == null ? 0 : view.getWidth();
    }

    public int getExpressViewHeight() {
        return view == null ? 0 : view.getHeight();
    }

    public void destroy() {
        listener = null;
        view = null;
    }
}
