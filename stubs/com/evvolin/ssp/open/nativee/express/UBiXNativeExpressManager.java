// Stand-in for the UBiX ad SDK's express native loader: a load hands on one express ad of the requested size.
package com.evvolin.ssp.open.nativee.express;

import android.content.Context;

import com.evvolin.ssp.open.AdSize;
import com.evvolin.ssp.open.UBiXAd;

import java.util.ArrayList;
import java.util.List;

public class UBiXNativeExpressManager extends UBiXAd {
    private AdSize size;
    private UBiXNativeExpressAdListener listener;

    public void loadNativeExpressAd(Context context, String slotId, AdSize size, UBiXNativeExpressAdListener listener) {
        prepare(context, slotId);
        this.size = size;
        this.listener = listener;
    }

    public void loadAd() {
        request(() -> {
            List<NativeExpressAd> ads = new ArrayList<>();
            ads.add(new NativeExpressAd(context, slotId, size));
            listener.onAdLoadSucceed(ads);
        }, listener::onAdLoadFailed);
    }
}
