package com.torrotra.sdk.ling.mc.mgc.ad.reward;

import android.app.Activity;
import android.content.Context;

import com.torrotra.sdk.ling.mc.mgc.manage.MagicAdError;
import com.torrotra.sdk.ling.mc.mgc.manage.MagicBaseAd;

import java.util.Map;

/**
 * Stand-in for the Magic reward video ad: showDialog runs its whole session at once (no player here): show,
 * exposure, the video's start and end, finish (the reward), close.
 */
public class MagicRewardAd extends MagicBaseAd {
    private MagicRewardAdListener listener;

    public MagicRewardAd(Context context, String posId, int width, int height, Map<String, Object> extras) {
        super(context, posId, width, height);
    }

    public void loadAd(MagicRewardAdListener listener) {
        this.listener = listener;
        load();
    }

    @Override
    protected void onFailed(MagicAdError error) {
        listener.onMgcRewardAdError(this, error);
    }

    @Override
    protected void onLoaded() {
        listener.onMgcRewardAdLoaded(this);
    }

    public void showDialog(Activity activity) {
        if (!take()) {
            return;
        }
        listener.onMgcRewardAdShow(this);
        listener.onMgcRewardAdDidExposure(this);
        listener.onMgcRewardAdVideoStart(this);
        listener.onMgcRewardAdVideoEnd(this);
        listener.onMgcRewardAdDidFinish(this);
        listener.onMgcRewardAdClose(this);
    }
}
