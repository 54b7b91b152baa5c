package com.torrotra.sdk.ling.rs.splash;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torrotra.sdk.ling.rs.base.VlionBaseAd;
import com.torrotra.sdk.ling.rs.config.VlionAdError;
import com.torrotra.sdk.ling.rs.config.VlionSlotConfig;

/** Stand-in for the Vlion splash ad: shown, it puts a plain view naming its slot into the container. */
public class VlionSplashAd extends VlionBaseAd {
    private VlionSplashListener listener;

    public VlionSplashAd(Context context, VlionSlotConfig slotConfig) {
        super(slotConfig);
    }

    public void setVlionSplashListener(VlionSplashListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onLoadFailure(VlionAdError error) {
        listener.onAdLoadFailure(error);
    }

    @Override
    protected void onLoaded(double price) {
        listener.onAdLoadSuccess(price);
        listener.onAdRenderSuccess();
    }

    public void showAd(Context context, ViewGroup container) {
        TextView view = new TextView(context);
        view.setText("Vlion splash " + slotConfig.getSlotID());
        container.addView(view);
        listener.onAdExposure();
    }
}
