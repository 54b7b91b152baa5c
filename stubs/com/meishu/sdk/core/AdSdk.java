// Stand-in for the Meishu ad SDK's entry point, not the vendor's code: init checks the config (a blank app id is
// refused, and loads fail until an init succeeds). The helpers below are the stand-in's own: callbacks run on the main
// looper, an ad's price is what its slot id asks (NAME:PRICE bids PRICE), and an ad's view shows its slot id.
package com.meishu.sdk.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

public class AdSdk {
    public static final String TAG = "AdNetStub";
    private static boolean initialized;

    public static void init(Context context, MSAdConfig adConfig) {
        check(adConfig);
        initialized = true;
    }

    /** Refuses a config with a blank app id, else logs the init (the Ling SDK's too). */
    public static void check(MSAdConfig adConfig) {
        if (adConfig == null || TextUtils.isEmpty(adConfig.appId)) {
            throw new IllegalArgumentException("app id is blank");
        }
        Log.i(TAG, "init appId:" + adConfig.appId);
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    /** A slot id NAME:PRICE bids PRICE; any other bids 0. */
    public static int price(String slotId) {
        int colon = slotId == null ? -1 : slotId.lastIndexOf(':');
        try {
            return colon < 0 ? 0 : Integer.parseInt(slotId.substring(colon + 1));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The ad's view: runs shown once when it first reaches a window, and clicked on each click. */
    public static TextView adView(Context context, String slotId, Runnable shown, Runnable clicked) {
        TextView view = new TextView(context);
        view.setText(slotId);
        view.setOnClickListener(v -> clicked.run());
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                shown.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }
}
