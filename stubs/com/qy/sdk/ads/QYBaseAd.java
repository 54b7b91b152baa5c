package com.qy.sdk.ads;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

/**
 * Stand-in for what every QY ad shares: a load answers on the main thread, failing before init or with a blank
 * space id, else priced as the space id asks (NAME:PRICE bids PRICE, any other bids 0); destroy ends its validity.
 */
public abstract class QYBaseAd {
    protected static final Handler main = new Handler(Looper.getMainLooper());
    protected final String spaceId;
    private boolean valid;

    protected QYBaseAd(String spaceId) {
        this.spaceId = spaceId;
    }

    protected abstract void onFailed(QYError error);

    protected abstract void onLoaded();

    protected void load() {
        main.post(() -> {
            if (!QYAdSdk.isInitialized()) {
                onFailed(new QYError(5001, "sdk is not initialized"));
            } else if (TextUtils.isEmpty(spaceId)) {
                onFailed(new QYError(5002, "space id is empty"));
            } else {
                valid = true;
                onLoaded();
            }
        });
    }

    public int getECPM() {
        int colon = spaceId.lastIndexOf(':');
        try {
            return colon < 0 ? 0 : Integer.parseInt(spaceId.substring(colon + 1));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public boolean isValid() {
        return valid;
    }

    public void destroy() {
        valid = false;
        Log.d("AdNetStub", "QY destroy " + spaceId);
    }
}
