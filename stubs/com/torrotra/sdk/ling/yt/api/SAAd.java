// Stand-in for the SA alliance ad SDK, not the SDK: what each of its ads shares. It is priced as the position id asks
// (an id NAME:PRICE bids PRICE, any other bids 0), as a string; destroy takes its view off the screen.
package com.torrotra.sdk.ling.yt.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class SAAd {
    protected final String posId;
    protected View view;
    protected boolean destroyed;

    protected SAAd(String posId) {
        this.posId = posId;
    }

    public String getECPM() {
        int cut = posId.lastIndexOf(':');
        return cut < 0 || !posId.substring(cut + 1).matches("\\d+") ? "0" : posId.substring(cut + 1);
    }

    /** A plain view of the ad: its kind and position id; a click on it is the ad's click. */
    protected View adView(Context context, String kind, Runnable onClick) {
        TextView text = new TextView(context);
        text.setText("SA " + kind + " " + posId);
        text.setOnClickListener(v -> onClick.run());
        view = text;
        return text;
    }

    public void destroy() {
        destroyed = true;
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
    }
}
