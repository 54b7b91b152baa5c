package com.torrotra.sdk.ling.mc.mgc.ad.interstitial;

import android.app.Activity;
import android.content.Context;

import com.torrotra.sdk.ling.mc.mgc.manage.MagicAdError;
import com.torrotra.sdk.ling.mc.mgc.manage.MagicBaseAd;

/** Stand-in for the Magic interstitial ad: show runs its whole session at once: show, exposure, close. */
public class MagicInterstitialAd extends MagicBaseAd {
    private MagicInterstitialListener listener;

    public MagicInterstitialAd(Context context, String posId, int width, int height) {
        super(context, posId, width, height);
    }

    public void loadAd(MagicInterstitialListener listener) {
        this.listener = listener;
        load();
    }

    @Override
    protected void onFailed(MagicAdError error) {
        listener.onMgcInterstitialAdError(this, error);
    }

    @Override
    protected void onLoaded() {
        listener.onMgcInterstitialAdLoaded(this);
    }

    public void show(Activity activity) {
        if (take()) {
            listener.onMgcInterstitialAdShow(this);
            listener.onMgcInterstitialAdDidExposure(this);
            listener.onMgcInterstitialAdClose(this);
        }
    }
}
