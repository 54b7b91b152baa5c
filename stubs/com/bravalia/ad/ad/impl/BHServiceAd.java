// Stand-in for the BH SDK's icon ad, not the vendor's code: a load puts the icon (a view showing the ad id) in the
// container and calls back received, or fails before init or for a blank ad id; the icon reaching a window calls
// back exposure, a click on it the click; the close view, when asked for, closes the ad. The price is what the ad id
// asks (NAME:PRICE); bid notices are logged under BHAdSdk.TAG.
package com.bravalia.ad.ad.impl;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravalia.ad.BHAdSdk;
import com.bravalia.ad.ad.bean.BHAdInfo;
import com.bravalia.ad.ad.listener.BHBannerAdListener;
import com.bravalia.ad.exception.BHAdError;

public class BHServiceAd {
    private final Activity activity;
    private final ViewGroup container;
    private final BHAdInfo info = new BHAdInfo();
    private String adId;
    private String channel;
    private int refreshInterval;
    private boolean closeView;
    private BHBannerAdListener listener;

    public BHServiceAd(Activity activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;
    }

    public void setBHAdId(String adId) {
        this.adId = adId;
    }

    public void showCloseView() {
        closeView = true;
    }

    public void setAutoRefreshInterval(int seconds) {
        refreshInterval = seconds;
    }

    public void setBHChannel(String channel) {
        this.channel = channel;
    }

    public void setBHAdListener(BHBannerAdListener listener) {
        this.listener = listener;
    }

    public void loadBHAd() {
        BHAdSdk.post(() -> {
            if (listener == null) {
                return;
            }
            if (!BHAdSdk.getInstance().isInitialized()) {
                listener.onAdFailed(new BHAdError(40000, "sdk is not initialized"));
            } else if (TextUtils.isEmpty(adId)) {
                listener.onAdFailed(new BHAdError(40001, "ad id is blank"));
            } else {
                show();
            }
        });
    }

    private void show() {
        TextView icon = new TextView(activity);
        icon.setText(adId);
        icon.setOnClickListener(v -> event(listener -> listener.onAdClick(info)));
        icon.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                event(listener -> listener.onAdExpose(info));
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        container.addView(icon);
        if (closeView) {
            TextView close = new TextView(activity);
            close.setText("×");
            close.setOnClickListener(v -> {
                container.removeAllViews();
                event(listener -> listener.onAdClose(info));
            });
            container.addView(close);
        }
        listener.onAdReceive(info);
    }

    private void event(java.util.function.Consumer<BHBannerAdListener> call) {
        if (listener != null) {
            call.accept(listener);
        }
    }

    /** A slot id NAME:PRICE bids PRICE; any other bids 0. */
    public int getBHBidPrice() {
        int colon = adId == null ? -1 : adId.lastIndexOf(':');
        try {
            return colon < 0 ? 0 : Integer.parseInt(adId.substring(colon + 1));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void sendBHWinNotice(int price) {
        Log.i(BHAdSdk.TAG, adId + " win notice " + price);
    }

    public void sendBHLossNotice(int winPrice) {
        Log.i(BHAdSdk.TAG, adId + " loss notice " + winPrice);
    }

    public void release() {
        listener = null;
        container.removeAllViews();
    }
}
