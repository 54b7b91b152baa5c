package com.octopus.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in for the Octopus splash ad. Creating it loads it, answering on the main thread: before a successful
 * init it fails with code 40000, with a blank slot id with 40001; else it loads, priced as the slot id asks (a slot
 * id NAME:PRICE bids PRICE, any other bids 0). Shown, it puts a plain view naming its slot into the container given
 * at creation and closes after its 5 s countdown. Notices, shows and destroys are logged under the tag "AdNetStub".
 */
public class SplashAd {
    private static final Handler main = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String slotId;
    private final ViewGroup container;
    private final SplashAdListener listener;
    private boolean loaded;
    private boolean destroyed;

    public SplashAd(Context context, String slotId, ViewGroup container, SplashAdListener listener) {
        this.context = context;
        this.slotId = slotId;
        this.container = container;
        this.listener = listener;
        main.post(() -> {
            if (!Octopus.isInitialized()) {
                listener.onAdFailedToLoad(40000);
            } else if (TextUtils.isEmpty(slotId)) {
                listener.onAdFailedToLoad(40001);
            } else {
                loaded = true;
                listener.onAdLoaded();
                listener.onAdCacheLoaded(true);
            }
        });
    }

    public void openAdInNativeBrowser(boolean nativeBrowser) {
    }

    public boolean isValid() {
        return loaded && !destroyed;
    }

    public int getPrice() {
        int colon = slotId.lastIndexOf(':');
        try {
            return colon < 0 ? 0 : Integer.parseInt(slotId.substring(colon + 1));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void showAd() {
        if (!isValid()) {
            return;
        }
        TextView view = new TextView(context);
        view.setText("Octopus splash ad " + slotId);
        view.setOnClickListener(v -> listener.onAdClicked());
        container.addView(view);
        log("shown");
        listener.onAdShown();
        main.postDelayed(() -> {
            if (!destroyed) {
                listener.onAdTick(0);
                listener.onAdClosed();
            }
        }, 5000);
    }

    public void sendWinNotice(int price) {
        log("win notice price=" + price);
    }

    public void sendLossNotice(int winPrice, String lossCode, String winBidder) {
        log("loss notice winPrice=" + winPrice + " lossCode=" + lossCode + " winBidder=" + winBidder);
    }

    public void destroy() {
        destroyed = true;
        log("destroyed");
    }

    private void log(String message) {
        Log.i("AdNetStub", "octopus splash " + slotId + ": " + message);
    }
}
