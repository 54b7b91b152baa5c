package com.torrotra.sdk.ling.mc.mgc.manage;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

/**
 * Stand-in for what every Magic ad shares: loadAd answers on the main thread, failing before init or with a blank
 * position id, else priced as the id asks (NAME:PRICE bids PRICE, any other bids 0). The ad's data counts as timed
 * out while there is no loaded ad to show: before the load, once shown and once destroyed.
 */
public abstract class MagicBaseAd {
    protected static final Handler main = new Handler(Looper.getMainLooper());
    protected final Context context;
    protected final String posId;
    protected final int width, height;
    private boolean ready;

    protected MagicBaseAd(Context context, String posId, int width, int height) {
        this.context = context;
        this.posId = posId;
        this.width = width;
        this.height = height;
    }

    protected abstract void onFailed(MagicAdError error);

    protected abstract void onLoaded();

    protected void load() {
        main.post(() -> {
            if (!MagicAdSDK.isInitialized()) {
                onFailed(new MagicAdError(60001, "sdk is not initialized"));
            } else if (TextUtils.isEmpty(posId)) {
                onFailed(new MagicAdError(60002, "position id is empty"));
            } else {
                ready = true;
                onLoaded();
            }
        });
    }

    /** Uses the loaded ad up; false when there is none to show. */
    protected boolean take() {
        boolean was = ready;
        ready = false;
        return was;
    }

    public int getBidPrice() {
        int colon = posId == null ? -1 : posId.lastIndexOf(':');
        try {
            return colon < 0 ? 0 : Integer.parseInt(posId.substring(colon + 1));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public boolean isDataTimeout() {
        return !ready;
    }

    public void destroy() {
        ready = false;
        Log.d("AdNetStub", "Magic destroy " + posId);
    }
}
