// The stand-in's own base for the Ling SDK's event loaders (not a vendor class): a load calls back on the main
// looper: failed before init or for a blank slot id, else loaded; destroy drops a pending callback.
package com.torrotra.sdk.ling.core.ad;

import android.content.Context;
import android.text.TextUtils;

import com.torrotra.sdk.ling.core.AdSdk;
import com.torrotra.sdk.ling.core.utils.AdError;

public abstract class StandInLoader {
    protected final Context context;
    protected final LhAdSlot slot;
    private boolean destroyed;

    protected StandInLoader(Context context, LhAdSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    public void loadAd() {
        AdSdk.post(() -> {
            if (destroyed) {
                return;
            }
            if (!AdSdk.isInitialized()) {
                failed(new AdError(40000, "sdk is not initialized"));
            } else if (slot == null || TextUtils.isEmpty(slot.getPid())) {
                failed(new AdError(40001, "pid is blank"));
            } else {
                loaded(slot.getPid());
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }

    protected abstract void loaded(String pid);

    protected abstract void failed(AdError error);
}
