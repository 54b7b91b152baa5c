// The stand-in's own base for the Ling SDK's ads (not a vendor class): the slot's ad, its price, its listener, the
// bid notices (logged under AdSdk.TAG) and destroy.
package com.torrotra.sdk.ling.core.ad;

import android.content.Context;
import android.util.Log;

import com.torrotra.sdk.ling.core.AdSdk;
import com.torrotra.sdk.ling.core.loader.InteractionListener;
import com.torrotra.sdk.ling.core.s2s.ISBidding;
import com.torrotra.sdk.ling.core.utils.ResultBean;

import java.util.Map;

public class StandInAd implements ISBidding, IAd {
    protected Context context;
    protected final String pid;
    protected InteractionListener listener;

    public StandInAd(Context context, String pid) {
        this.context = context;
        this.pid = pid;
    }

    public ResultBean getData() {
        return context == null ? null : new ResultBean(String.valueOf(AdSdk.price(pid)));
    }

    public boolean isAdValid() {
        return context != null;
    }

    @Override
    public void setInteractionListener(InteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void sendWinNotification(Map<String, Object> info) {
        Log.i(AdSdk.TAG, pid + " win notice " + info);
    }

    @Override
    public void sendLossNotification(Map<String, Object> info) {
        Log.i(AdSdk.TAG, pid + " loss notice " + info);
    }

    public void destroy() {
        context = null;
        listener = null;
    }

    protected void exposed() {
        if (listener != null) {
            listener.onAdExposure();
        }
    }

    protected void clicked() {
        if (listener != null) {
            listener.onAdClicked();
        }
    }
}
