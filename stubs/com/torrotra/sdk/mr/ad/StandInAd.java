// The stand-in's own base for the MR SDK's ads (not a vendor class): a load calls back on the main looper: failed
// before init or for a blank space id, else loaded; the price comes from the space id; destroy drops the ad.
package com.torrotra.sdk.mr.ad;

import android.content.Context;
import android.text.TextUtils;

import com.torrotra.sdk.mr.MRSDK;
import com.torrotra.sdk.mr.config.MRRequestConfig;
import com.torrotra.sdk.mr.model.MRErrorInfo;

public abstract class StandInAd {
    protected Context context;
    protected final MRRequestConfig config;
    private boolean valid;

    protected StandInAd(Context context, MRRequestConfig config) {
        this.context = context;
        this.config = config;
    }

    public void loadAd() {
        MRSDK.post(() -> {
            if (context == null) {
                return;
            }
            if (!MRSDK.isInitialized()) {
                failed(new MRErrorInfo("40000", "sdk is not initialized"));
            } else if (TextUtils.isEmpty(config.getSpaceId())) {
                failed(new MRErrorInfo("40001", "space id is blank"));
            } else {
                valid = true;
                loaded();
            }
        });
    }

    public boolean isValid() {
        return valid;
    }

    public long getEcpm() {
        return MRSDK.price(config.getSpaceId());
    }

    public void destroy() {
        valid = false;
        context = null;
    }

    protected abstract void loaded();

    protected abstract void failed(MRErrorInfo errorInfo);
}
