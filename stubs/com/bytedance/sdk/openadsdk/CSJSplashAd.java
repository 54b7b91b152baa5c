// Stand-in for the ad platform's CSJSplashAd (an ad service, not rebuilt): a splash whose view the app puts on
// screen; the view's attach reports the show, its click the click, and its removal the close.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class CSJSplashAd extends TTAdBase {
    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    /** Close type of a splash that left the screen. */
    static final int CLOSE_GONE = 1;

    private final FrameLayout view;
    private SplashAdListener listener;

    CSJSplashAd(Context context, AdSlot slot) {
        super(slot);
        view = new FrameLayout(context);
        view.setLayoutParams(new FrameLayout.LayoutParams(
                slot.getImgAcceptedWidth() > 0 ? slot.getImgAcceptedWidth() : FrameLayout.LayoutParams.MATCH_PARENT,
                slot.getImgAcceptedHeight() > 0 ? slot.getImgAcceptedHeight() : FrameLayout.LayoutParams.MATCH_PARENT));
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSplashAdClick(this);
            }
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                getMediationManager().shown();
                if (listener != null) {
                    listener.onSplashAdShow(CSJSplashAd.this);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (listener != null) {
                    listener.onSplashAdClose(CSJSplashAd.this, CLOSE_GONE);
                }
            }
        });
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public View getSplashView() {
        return view;
    }
}
