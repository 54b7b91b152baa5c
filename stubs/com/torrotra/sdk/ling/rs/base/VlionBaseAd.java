package com.torrotra.sdk.ling.rs.base;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.torrotra.sdk.ling.rs.base.adapter.VlionBidderSource;
import com.torrotra.sdk.ling.rs.base.adapter.VlionLossReason;
import com.torrotra.sdk.ling.rs.config.VlionAdError;
import com.torrotra.sdk.ling.rs.config.VlionSlotConfig;
import com.torrotra.sdk.ling.rs.init.VlionSDk;

/**
 * Stand-in for what every Vlion ad shares: a load answers on the main thread, failing before init or with a blank
 * slot id, else priced as the slot id asks; a shown ad stays valid until destroyed; price notices are logged.
 */
public abstract class VlionBaseAd {
    protected static final Handler main = new Handler(Looper.getMainLooper());
    protected final VlionSlotConfig slotConfig;
    private boolean valid;

    protected VlionBaseAd(VlionSlotConfig slotConfig) {
        this.slotConfig = slotConfig;
    }

    protected abstract void onLoadFailure(VlionAdError error);

    protected abstract void onLoaded(double price);

    public void loadAd() {
        main.post(() -> {
            if (!VlionSDk.isInitialized()) {
                onLoadFailure(new VlionAdError("10001", "sdk is not initialized"));
            } else if (TextUtils.isEmpty(slotConfig.getSlotID())) {
                onLoadFailure(new VlionAdError("10002", "slot id is empty"));
            } else {
                valid = true;
                onLoaded(slotConfig.getPrice());
            }
        });
    }

    public boolean isAdValid() {
        return valid;
    }

    public void notifyWinPrice(double price, VlionBidderSource source) {
        Log.d("AdNetStub", "Vlion win " + slotConfig.getSlotID() + " price=" + price);
    }

    public void notifyWinPriceFailure(double winPrice, VlionBidderSource source, VlionLossReason reason) {
        Log.d("AdNetStub", "Vlion loss " + slotConfig.getSlotID() + " winPrice=" + winPrice + " reason=" + reason);
    }

    public void destroy() {
        valid = false;
    }
}
