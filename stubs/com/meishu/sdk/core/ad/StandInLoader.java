// The stand-in's own base for the Meishu SDK's event loaders (not a vendor class): a load calls back on the main
// looper: failed before init or for a blank slot id, else loaded; destroy drops a pending callback.
package com.meishu.sdk.core.ad;

import android.content.Context;
import android.text.TextUtils;

import com.meishu.sdk.core.AdSdk;
import com.meishu.sdk.core.utils.AdError;

public abstract class StandInLoader {
    protected final Context context;
    protected final MsAdSlot slot;
    private boolean destroyed;

    protected StandInLoader(Context context, MsAdSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    public void loadAd() {
        AdSdk.post(() -> {
            if (destroyed) {
                return;
            }
            if (!sdkInitialized()) {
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

    /** Whether the SDK's init has succeeded. */
    protected boolean sdkInitialized() {
        return AdSdk.isInitialized();
    }

    protected abstract void loaded(String pid);

    protected abstract void failed(AdError error);
}
