// Stand-in for the Meishu ad SDK's entry point, not the vendor's code: init checks the config (a blank app id is
// refused), and the helpers below are the stand-in's own: callbacks run on the main looper, an ad's price is the
// number that its slot id ends with, and an ad's view shows its slot id.
package com.meishu.sdk.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

public class AdSdk {
    public static final String TAG = "MeishuSdk";

    public static void init(Context context, MSAdConfig adConfig) {
        if (context == null || adConfig == null || TextUtils.isEmpty(adConfig.appId)) {
            throw new IllegalArgumentException("app id is blank");
        }
        Log.i(TAG, "init appId:" + adConfig.appId);
    }

    public static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    /** "ms_splash_300" prices 300; a slot id with no number at its end prices 0. */
    public static int price(String slotId) {
        int i = slotId.length();
        while (i > 0 && Character.isDigit(slotId.charAt(i - 1))) {
            i--;
        }
        return i == slotId.length() ? 0 : Integer.parseInt(slotId.substring(i));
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
