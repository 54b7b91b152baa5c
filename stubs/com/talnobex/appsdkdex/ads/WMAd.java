// Stand-in for what the WM SDK's ad objects share. There is no ad server: before init or with a blank slot
// a load ends in "no ad"; any other slot loads at once, with a request id of its own, a slot `NAME:PRICE`
// bidding PRICE (any other bids 0). An ad stays ready for 30 minutes, until shown or destroyed.
// Callbacks come on the main thread; bid notices are logged under the tag "AdNetStub".
package com.talnobex.appsdkdex.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import com.talnobex.appsdkdex.WMAdSdk;
import com.talnobex.common.bean.WMAdSlot;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

abstract class WMAd {
    static final long EXPIRY_MS = 30 * 60 * 1000;
    private static final AtomicInteger requests = new AtomicInteger();

    final WMAdSlot slot;
    private String requestId;
    private double ecpm;
    private long loadedAt = -1;
    boolean shown;
    boolean destroyed;

    WMAd(WMAdSlot slot) {
        this.slot = slot;
    }

    /** A placeholder view for the ad of a slot. */
    static TextView adView(Context context, String slotId) {
        TextView view = new TextView(context);
        view.setText(slotId);
        return view;
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** Why this slot gets no ad, or null when it loads. */
    String request() {
        if (!WMAdSdk.isInit()) {
            return "sdk is not initialized";
        }
        if (slot == null || TextUtils.isEmpty(slot.slotId)) {
            return "slot id is blank";
        }
        requestId = slot.slotId + "-" + requests.incrementAndGet();
        try {
            int colon = slot.slotId.lastIndexOf(':');
            ecpm = colon < 0 ? 0 : Double.parseDouble(slot.slotId.substring(colon + 1));
        } catch (NumberFormatException e) {
            ecpm = 0;
        }
        loadedAt = SystemClock.elapsedRealtime();
        return null;
    }

    public String getRequestId() {
        return requestId;
    }

    public double getECPM() {
        return ecpm;
    }

    public boolean isReady() {
        return loadedAt >= 0 && !shown && !destroyed && SystemClock.elapsedRealtime() - loadedAt < EXPIRY_MS;
    }

    public void sendWinNotificationWithInfo(Map<String, Object> info) {
        Log.i("AdNetStub", "WMAd win " + requestId + " " + info);
    }

    public void destroy() {
        destroyed = true;
    }
}
