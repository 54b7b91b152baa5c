// Stand-in for the CJ ad SDK's entry point, not the vendor's code: init calls back success for an app id and a failure
// for a blank one. The helpers below are the stand-in's own: loads call back on the main looper, an error before init
// or for a blank slot id, else loaded; an ad's price is what its slot id asks (NAME:PRICE bids PRICE); an ad's view
// shows its slot id.
package com.torrotra.sdk.ling;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.torrotra.sdk.ling.listener.CJInitListener;

import java.util.function.BiConsumer;

public class CJMobileAd {
    public static final String TAG = "AdNetStub";
    private static boolean initialized;

    public static void isCanUseAppList(boolean canUse) {
        Log.i(TAG, "app list " + canUse);
    }

    public static void setOaid(Context context, String oaid) {
        Log.i(TAG, "oaid " + oaid);
    }

    public static void setSDKLogo(int logoId) {
        Log.i(TAG, "logo " + logoId);
    }

    public static void privacyCompliance(Application application, boolean agreed) {
        Log.i(TAG, "privacy compliance " + agreed);
    }

    public static void init(Context context, String appId, CJInitListener listener) {
        post(() -> {
            if (TextUtils.isEmpty(appId)) {
                listener.initFailed("app id is blank");
            } else {
                initialized = true;
                listener.initSuccess();
            }
        });
    }

    static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    static void load(String slotId, Runnable loaded, BiConsumer<String, String> failed) {
        post(() -> {
            if (!initialized) {
                failed.accept("40000", "sdk is not initialized");
            } else if (TextUtils.isEmpty(slotId)) {
                failed.accept("40001", "slot id is blank");
            } else {
                loaded.run();
            }
        });
    }

    /** A slot id NAME:PRICE bids PRICE; any other bids 0. */
    static int price(String slotId) {
        int colon = slotId == null ? -1 : slotId.lastIndexOf(':');
        try {
            return colon < 0 ? 0 : Integer.parseInt(slotId.substring(colon + 1));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The ad's view: runs shown once when it first reaches a window, and clicked on each click. */
    static TextView adView(Context context, String slotId, Runnable shown, Runnable clicked) {
        TextView view = new TextView(context);
        view.setText(slotId);
        view.setOnClickListener(v -> clicked.run());
        return whenShown(view, shown);
    }

    static <V extends View> V whenShown(V view, Runnable shown) {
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
