// Stand-in for the UBiX ad SDK's self-render native loader: a load hands on one native ad.
package com.evvolin.ssp.open.nativee;

import android.content.Context;

import com.evvolin.ssp.open.UBiXAd;

import java.util.ArrayList;
import java.util.List;

public class UBiXNativeManager extends UBiXAd {
    private UBiXNativeAdListener listener;

    public void loadNativeAd(Context context, String slotId, UBiXNativeAdListener listener) {
        prepare(context, slotId);
        this.listener = listener;
    }

    public void loadAd() {
        request(() -> {
            List<NativeAd> ads = new ArrayList<>();
            ads.add(new NativeAd(context, slotId));
            listener.onAdLoadSucceed(ads);
        }, listener::onAdLoadFailed);
    }
}
