// Stand-in for the SA ad SDK's express feed ad: render makes its view at the accepted size (wrapping its
// content where none was given); the view reports exposure once on screen and a click when tapped.
package com.seldenix.ssp.ad.api.expressfeed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.seldenix.ssp.ad.api.SAAllianceAd;

public class SAExpressFeedAd {
    public static final int ERROR_DESTROYED = 40002;
    private final Context context;
    private final String posId;
    private final String ecpm;
    private final int width;
    private final int height;
    private SAExpressFeedAdInteractionListener listener;
    private boolean destroyed;

    public SAExpressFeedAd(Context context, String posId, String ecpm, int width, int height) {
        this.context = context;
        this.posId = posId;
        this.ecpm = ecpm;
        this.width = width;
        this.height = height;
    }

    public String getECPM() {
        return ecpm;
    }

    public void setExpressFeedAdInteractionListener(SAExpressFeedAdInteractionListener listener) {
        this.listener = listener;
    }

    public void render() {
        SAAllianceAd.post(() -> {
            if (listener == null) {
                return;
            }
            if (destroyed) {
                listener.onRenderFail(ERROR_DESTROYED, "ad is destroyed");
                return;
            }
            View view = SAAllianceAd.adView(context, posId);
            view.setLayoutParams(new ViewGroup.LayoutParams(width > 0 ? width : ViewGroup.LayoutParams.WRAP_CONTENT,
                    height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT));
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAdClick();
                }
            });
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    v.removeOnAttachStateChangeListener(this);
                    if (listener != null) {
                        listener.onAdShow();
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
            listener.onRenderSuccess(view);
        });
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
