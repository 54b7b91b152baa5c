package com.torrotra.sdk.ling.mc.mgc.ad.splash;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torrotra.sdk.ling.mc.mgc.manage.MagicAdError;
import com.torrotra.sdk.ling.mc.mgc.manage.MagicBaseAd;

import java.util.Map;

/**
 * Stand-in for the Magic splash ad: shown, it puts a plain view naming its position into the container and runs
 * its whole session at once (no countdown here): show, exposure, finish.
 */
public class MagicSplashAd extends MagicBaseAd {
    private MagicSplashAdListener listener;

    public MagicSplashAd(Context context, String posId, int width, int height, Map extras) {
        super(context, posId, width, height);
    }

    public void loadAd(MagicSplashAdListener listener) {
        this.listener = listener;
        load();
    }

    @Override
    protected void onFailed(MagicAdError error) {
        listener.onMgcSplashAdError(this, error);
    }

    @Override
    protected void onLoaded() {
        listener.onMgcSplashAdLoaded(this);
    }

    public void show(Activity activity, ViewGroup container) {
        if (!take()) {
            return;
        }
        TextView view = new TextView(activity);
        view.setText("Magic splash " + posId);
        view.setOnClickListener(v -> listener.onMgcSplashAdClick(this));
        container.addView(view);
        listener.onMgcSplashAdShow(this);
        listener.onMgcSplashAdDidExposure(this);
        listener.onMgcSplashAdDidFinish(this);
    }
}
