// Stand-in for the CJ SDK's self-render native ad, not the vendor's code: its material comes from the slot id;
// transformView wraps the app's ad view in the SDK's own frame, which calls back show when it reaches a window and
// a click when one of the click views is clicked; bindMediaView puts a video view in the app's container.
package com.torrotra.sdk.ling;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.torrotra.sdk.ling.constants.RenderAdInfo;
import com.torrotra.sdk.ling.listener.CJMediaListener;
import com.torrotra.sdk.ling.listener.CJRenderListener;

import java.util.List;

public class CJRenderNative {
    private String slotId;
    private CJRenderListener listener;
    private RenderAdInfo info;

    public void loadAd(Context context, String slotId, CJRenderListener listener) {
        this.slotId = slotId;
        this.listener = listener;
        CJMobileAd.load(slotId, () -> {
            info = new RenderAdInfo(slotId);
            listener.onLoad();
        }, listener::onError);
    }

    public int getEcpm() {
        return CJMobileAd.price(slotId);
    }

    public RenderAdInfo getRenderAdInfo() {
        return info;
    }

    public View transformView(Activity activity, ViewGroup adView, List<View> clickViews) {
        if (adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        FrameLayout frame = CJMobileAd.whenShown(new FrameLayout(activity), listener::onShow);
        frame.addView(adView);
        if (clickViews != null) {
            for (View view : clickViews) {
                view.setOnClickListener(v -> listener.onClick());
            }
        }
        return frame;
    }

    public void bindMediaView(Activity activity, FrameLayout container, CJMediaListener mediaListener) {
        container.addView(CJMobileAd.adView(activity, "video " + slotId, mediaListener::onVideoStart,
                mediaListener::onVideoClicked));
        mediaListener.onVideoInit();
        mediaListener.onVideoReady();
    }
}
