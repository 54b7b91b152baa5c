package com.torrotra.sdk.ling.rs.feed;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.torrotra.sdk.ling.rs.base.VlionBaseAd;
import com.torrotra.sdk.ling.rs.config.VlionAdError;
import com.torrotra.sdk.ling.rs.config.VlionSlotConfig;

/** Stand-in for the Vlion feed ad: renders a plain view naming its slot, exposed once attached to a window. */
public class VlionFeedAd extends VlionBaseAd {
    private final Activity activity;
    private VlionFeedListener listener;

    public VlionFeedAd(Activity activity, VlionSlotConfig slotConfig) {
        super(slotConfig);
        this.activity = activity;
    }

    public void setVlionFeedListener(VlionFeedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onLoadFailure(VlionAdError error) {
        listener.onAdLoadFailure(error);
    }

    @Override
    protected void onLoaded(double price) {
        listener.onAdLoadSuccess(price);
        TextView view = new TextView(activity);
        view.setText("Vlion feed " + slotConfig.getSlotID());
        view.setOnClickListener(v -> listener.onAdClick());
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                listener.onAdExposure();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        listener.onAdRenderSuccess(view);
    }
}
