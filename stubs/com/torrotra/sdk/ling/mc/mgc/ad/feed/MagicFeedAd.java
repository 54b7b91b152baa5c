package com.torrotra.sdk.ling.mc.mgc.ad.feed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.torrotra.sdk.ling.mc.mgc.manage.MagicAdError;
import com.torrotra.sdk.ling.mc.mgc.manage.MagicBaseAd;

/** Stand-in for the Magic feed ad: a plain view naming its position, exposed once attached, clicked on a tap. */
public class MagicFeedAd extends MagicBaseAd {
    private MagicFeedAdListener listener;
    private TextView view;

    public MagicFeedAd(Context context, String posId, int width, int height) {
        super(context, posId, width, height);
    }

    public void loadAd(MagicFeedAdListener listener) {
        this.listener = listener;
        load();
    }

    @Override
    protected void onFailed(MagicAdError error) {
        listener.onMgcFeedAdError(this, error);
    }

    @Override
    protected void onLoaded() {
        view = new TextView(context);
        view.setText("Magic feed " + posId);
        view.setOnClickListener(v -> listener.onMgcFeedAdClick(this));
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                listener.onMgcFeedAdShow(MagicFeedAd.this);
                listener.onMgcFeedAdDidExposure(MagicFeedAd.this);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        listener.onMgcFeedAdLoaded(this);
    }

    public View getADView() {
        return view;
    }

    @Override
    public void destroy() {
        super.destroy();
        view = null;
    }
}
