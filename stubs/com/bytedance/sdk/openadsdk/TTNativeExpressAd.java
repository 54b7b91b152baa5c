// Stand-in for the ad platform's TTNativeExpressAd (an ad service, not rebuilt): an express ad whose view the
// platform renders. render answers with the slot's express size; the view's attach reports the show and its
// click the click.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class TTNativeExpressAd extends TTAdBase {
    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    /** The listener of an ad that the user can also dismiss. */
    public interface a_2 extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    /** The listener of an express ad's video. */
    public interface c_2 {
        void onVideoLoad();

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete();

        void onClickRetry();
    }

    /** Interaction type of an ad that opens a page. */
    static final int INTERACTION_PAGE = 2;

    private final FrameLayout view;
    private ExpressAdInteractionListener listener;

    TTNativeExpressAd(Context context, AdSlot slot) {
        super(slot);
        view = new FrameLayout(context);
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked(v, INTERACTION_PAGE);
            }
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                getMediationManager().shown();
                if (listener != null) {
                    listener.onAdShow(v, INTERACTION_PAGE);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public View getExpressAdView() {
        return view;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /** The stand-in shows no dislike dialog, so the callback is never called. */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }

    /** The stand-in's ads hold no video, so the video listener is never called. */
    public void setVideoAdListener(c_2 listener) {
    }

    public void setCanInterruptVideoPlay(boolean canInterrupt) {
    }

    /** Lays the view out at the slot's express size (dp) and answers render success, or failure without a size. */
    public void render() {
        float width = slot.getExpressViewAcceptedWidth();
        float height = slot.getExpressViewAcceptedHeight();
        if (listener == null) {
            return;
        }
        if (width <= 0) {
            listener.onRenderFail(view, "express view width is not set", 1002);
            return;
        }
        float density = view.getResources().getDisplayMetrics().density;
        view.setLayoutParams(new FrameLayout.LayoutParams((int) (width * density),
                height > 0 ? (int) (height * density) : FrameLayout.LayoutParams.WRAP_CONTENT));
        listener.onRenderSuccess(view, width, height);
    }

    @Override
    public void destroy() {
        super.destroy();
        if (view.getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) view.getParent()).removeView(view);
        }
    }
}
