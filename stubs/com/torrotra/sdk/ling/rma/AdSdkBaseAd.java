package com.torrotra.sdk.ling.rma;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.torrotra.sdk.ling.rma.manager.model.AdError;

/**
 * Stand-in for what every AdSdk ad shares: load answers on the main thread, failing before init or with a blank
 * slot id, else priced as the slot id asks (NAME:PRICE bids PRICE, any other bids 0); one load allows one show;
 * bid notices are logged.
 */
public abstract class AdSdkBaseAd {
    protected static final Handler main = new Handler(Looper.getMainLooper());
    protected final Activity activity;
    protected final String slotId;
    private boolean ready;

    protected AdSdkBaseAd(Activity activity, String slotId) {
        this.activity = activity;
        this.slotId = slotId;
    }

    /** Whether the copy of the SDK that this ad belongs to is initialized. */
    protected boolean initialized() {
        return AdSdk.isInitialized();
    }

    protected abstract void onFailed(AdError error);

    protected abstract void onLoaded();

    public void load() {
        main.post(() -> {
            if (!initialized()) {
                onFailed(new AdError("40001", "sdk is not initialized"));
            } else if (TextUtils.isEmpty(slotId)) {
                onFailed(new AdError("40002", "slot id is empty"));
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

    public boolean isAdReady() {
        return ready;
    }

    public String getECPM() {
        int colon = slotId == null ? -1 : slotId.lastIndexOf(':');
        try {
            return String.valueOf(colon < 0 ? 0 : Integer.parseInt(slotId.substring(colon + 1)));
        } catch (NumberFormatException e) {
            return "0";
        }
    }

    public void notifyBidWin() {
        Log.d("AdNetStub", "AdSdk bid win " + slotId);
    }

    public void notifyBidFailed(int winPrice) {
        Log.d("AdNetStub", "AdSdk bid loss " + slotId + " to " + winPrice);
    }
}
