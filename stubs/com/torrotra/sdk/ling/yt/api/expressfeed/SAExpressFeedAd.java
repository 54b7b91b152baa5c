// Stand-in for the SA alliance ad SDK's express feed ad: render makes its view; it is exposed once on screen.
package com.torrotra.sdk.ling.yt.api.expressfeed;

import android.content.Context;
import android.view.View;

import com.torrotra.sdk.ling.yt.api.SAAd;

public class SAExpressFeedAd extends SAAd {
    private final Context context;
    private SAExpressFeedAdInteractionListener listener;

    public SAExpressFeedAd(Context context, String posId) {
        super(posId);
        this.context = context;
    }

    public void setExpressFeedAdInteractionListener(SAExpressFeedAdInteractionListener listener) {
        this.listener = listener;
    }

    public void render() {
        if (listener == null) {
            return;
        }
        if (destroyed) {
            listener.onRenderFail(30002, "ad is destroyed");
            return;
        }
        View adView = adView(context, "feed", listener::onAdClick);
        adView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                listener.onAdShow();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        listener.onRenderSuccess(adView);
    }
}
