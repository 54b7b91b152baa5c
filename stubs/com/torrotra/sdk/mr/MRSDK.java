// Stand-in for the MR ad SDK's entry point, not the vendor's code: init calls back success for an app id and a failure
// for a blank one; loads fail until an init succeeds. The helpers below are the stand-in's own: callbacks run on the
// main looper, an ad's price is what its space id asks (NAME:PRICE bids PRICE), and an ad's view shows its space id.
package com.torrotra.sdk.mr;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.torrotra.sdk.mr.config.MRInitConfig;
import com.torrotra.sdk.mr.listener.MRInitCallBack;
import com.torrotra.sdk.mr.model.MRErrorInfo;

public class MRSDK {
    private static boolean initialized;

    public static void init(Context context, MRInitConfig config, MRInitCallBack callBack) {
        initialized |= !TextUtils.isEmpty(config.getAppId());
        post(() -> {
            if (TextUtils.isEmpty(config.getAppId())) {
                callBack.onFail(new MRErrorInfo("40001", "app id is blank"));
            } else {
                callBack.onSuccess();
            }
        });
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    /** A slot id NAME:PRICE bids PRICE; any other bids 0. */
    public static int price(String spaceId) {
        int colon = spaceId == null ? -1 : spaceId.lastIndexOf(':');
        try {
            return colon < 0 ? 0 : Integer.parseInt(spaceId.substring(colon + 1));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The ad's view: runs shown once when it first reaches a window, and clicked on each click. */
    public static TextView adView(Context context, String spaceId, Runnable shown, Runnable clicked) {
        TextView view = new TextView(context);
        view.setText(spaceId);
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
