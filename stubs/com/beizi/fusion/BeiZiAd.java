// Stand-in for the BeiZi ad SDK, not the SDK: what each of its ads shares. A load answers on the main looper: before
// an init with an app id it fails with code 10000, with a blank space id with 10001; else the ad is loaded, priced as
// the space id asks (an id NAME:PRICE bids PRICE, any other 0; -1 before a load). Win and loss notices are logged
// under the tag "AdNetStub"; destroy releases the ad.
package com.beizi.fusion;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Map;
import java.util.function.IntConsumer;

abstract class BeiZiAd {
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    protected Context context;
    protected final String spaceId;
    protected final long timeout;
    protected boolean loaded;
    protected boolean used;
    protected View view;

    BeiZiAd(Context context, String spaceId, long timeout) {
        this.context = context;
        this.spaceId = spaceId;
        this.timeout = timeout;
    }

    /** Posts the outcome of a load: onLoaded for a space id, onFailed with a code for a blank one. */
    void request(Runnable onLoaded, IntConsumer onFailed) {
        MAIN.post(() -> {
            if (!BeiZis.initialized) {
                onFailed.accept(10000);
                return;
            } else if (spaceId == null || spaceId.trim().isEmpty()) {
                onFailed.accept(10001);
                return;
            }
            loaded = true;
            onLoaded.run();
        });
    }

    /** A plain view of the ad: its kind and space id; a click on it is the ad's click. */
    View adView(String kind, Runnable onClick) {
        TextView text = new TextView(context);
        text.setText("BeiZi " + kind + " " + spaceId);
        text.setOnClickListener(v -> onClick.run());
        view = text;
        return text;
    }

    /** Layout params of the requested size; a size of 0 or less fills the container. */
    static ViewGroup.LayoutParams size(int width, int height) {
        return new ViewGroup.LayoutParams(width > 0 ? width : ViewGroup.LayoutParams.MATCH_PARENT,
                height > 0 ? height : ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public int getECPM() {
        if (!loaded) {
            return -1;
        }
        int cut = spaceId.lastIndexOf(':');
        try {
            return cut < 0 ? 0 : Integer.parseInt(spaceId.substring(cut + 1));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public boolean isValid() {
        return loaded && !used && context != null;
    }

    public void sendWinNotificationWithInfo(Map<String, ?> info) {
        Log.i("AdNetStub", "beizi win " + spaceId + " " + info);
    }

    public void sendLossNotificationWithInfo(Map<String, ?> info) {
        Log.i("AdNetStub", "beizi loss " + spaceId + " " + info);
    }

    public void destroy() {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
        context = null;
    }
}
