// Stand-in for the UBiX ad SDK (com.evvolin.ssp.open), not the SDK: what each of its ads shares. A load answers on
// the main looper: before a launch with an app id it fails with code 40000, with a blank slot id with 40001; else it
// loads, priced as the slot id asks (a slot id NAME:PRICE bids PRICE, any other bids 0). Win and loss notices are
// logged under the tag "AdNetStub"; destroy releases the ad.
package com.evvolin.ssp.open;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.function.Consumer;

public abstract class UBiXAd {
    protected static final Handler MAIN = new Handler(Looper.getMainLooper());
    protected Context context;
    protected String slotId;
    protected boolean loaded;
    protected boolean used;
    protected View view;

    protected void prepare(Context context, String slotId) {
        this.context = context;
        this.slotId = slotId;
    }

    /** Posts the outcome of a load: onLoaded for a slot id, onFailed for a blank one. */
    protected void request(Runnable onLoaded, Consumer<AdError> onFailed) {
        MAIN.post(() -> {
            if (!UBiXInitManger.launched) {
                onFailed.accept(new AdError(40000, "sdk is not launched"));
                return;
            } else if (slotId == null || slotId.trim().isEmpty()) {
                onFailed.accept(new AdError(40001, "slot id is blank"));
                return;
            }
            loaded = true;
            onLoaded.run();
        });
    }

    /** A plain view of the ad: its kind and slot id; a click on it is the ad's click. */
    protected View adView(Context context, String kind, Consumer<View> onClick) {
        TextView text = new TextView(context);
        text.setText("UBiX " + kind + " " + slotId);
        text.setOnClickListener(onClick::accept);
        return text;
    }

    /** Runs onExposed once the view is on screen (attached to a window). */
    protected static void whenAttached(View view, Runnable onExposed) {
        if (view.isAttachedToWindow()) {
            MAIN.post(onExposed);
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                onExposed.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public long getPrice() {
        if (!loaded || slotId == null) {
            return 0;
        }
        int cut = slotId.lastIndexOf(':');
        try {
            return cut < 0 ? 0 : Long.parseLong(slotId.substring(cut + 1));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public boolean isValid() {
        return loaded && !used;
    }

    public void winNotice(long price) {
        Log.i("AdNetStub", "ubix winNotice " + slotId + " price=" + price);
    }

    public void lossNotice(UBiXAdLossInfo info) {
        Log.i("AdNetStub", "ubix lossNotice " + slotId + " reason=" + info.lossReason + " winPrice=" + info.winPrice
                + " platform=" + info.winPlatform);
    }

    public void destroy() {
        used = true;
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
        context = null;
    }
}
