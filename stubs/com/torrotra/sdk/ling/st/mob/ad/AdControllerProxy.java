package com.torrotra.sdk.ling.st.mob.ad;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torrotra.sdk.ling.st.mob.ad.listener.AdListener;
import com.torrotra.sdk.ling.st.mob.ad.listener.RewardAdListener;
import com.torrotra.sdk.ling.st.mob.ad.listener.RewardInfo;
import com.torrotra.sdk.ling.st.sdk.AdLoadParams;

/**
 * Stand-in for the Advista ad controller. The price is the one the slot id asks for (NAME:PRICE). Shown in a
 * container, it adds a plain view naming its slot; shown on an Activity, it plays through: exposure, then for a
 * reward ad the reward and the end of the video, then close. A destroyed ad is no longer ready.
 */
public class AdControllerProxy {
    private final AdLoadParams params;
    private final AdListener listener;
    private boolean ready = true;

    AdControllerProxy(AdLoadParams params, AdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public int getECPM() {
        String id = params.getSposId();
        int colon = id.lastIndexOf(':');
        try {
            return colon < 0 ? 0 : Integer.parseInt(id.substring(colon + 1));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd(ViewGroup container) {
        TextView view = new TextView(container.getContext());
        view.setText("Advista ad " + params.getSposId());
        container.addView(view);
        listener.onAdExposure();
    }

    public void showAd(Activity activity) {
        listener.onAdExposure();
        if (listener instanceof RewardAdListener) {
            ((RewardAdListener) listener).onRewardVerify(new RewardInfo(true, 1));
            ((RewardAdListener) listener).onVideoPlayEnd();
        }
        listener.onAdClosed();
    }

    public void destroyAd() {
        ready = false;
        Log.d("AdNetStub", "Advista destroy " + params.getSposId());
    }
}
