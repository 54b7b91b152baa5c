// Stand-in for the YF ad SDK's manager: init with the settings (an empty app id is refused), and the check that each
// ad request meets, on the main thread. There is no ad server: a slot id NAME:PRICE bids PRICE (e.g. "yf1:12.5"),
// any other bids 0.
package com.pribefen.android;

import android.app.Application;
import android.text.TextUtils;

import com.pribefen.android.libs.utils.ActivityUtils;
import com.pribefen.android.model.YFAdError;
import com.pribefen.android.utils.YFUtil;

import java.util.function.Consumer;

public class YFAdsManager {
    private static final YFAdsManager INSTANCE = new YFAdsManager();
    private YFAdsConfig config;
    private Application application;

    public static YFAdsManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application, YFAdsConfig config) {
        if (TextUtils.isEmpty(config.appId)) {
            throw new IllegalArgumentException("YF appId is empty");
        }
        if (this.application != application) {
            this.application = application;
            application.registerActivityLifecycleCallbacks(ActivityUtils.TRACKER);
        }
        this.config = config;
    }

    /** Runs loaded on the main thread, or failed with the error of a request that the SDK refuses. */
    public void request(String slotId, Consumer<YFAdError> failed, Runnable loaded) {
        YFUtil.MAIN_HANDLER.post(() -> {
            if (config == null) {
                failed.accept(new YFAdError("100", "sdk not init"));
            } else if (TextUtils.isEmpty(slotId)) {
                failed.accept(new YFAdError("101", "slot id is empty"));
            } else {
                loaded.run();
            }
        });
    }

    public static double priceOf(String slotId) {
        int at = slotId == null ? -1 : slotId.lastIndexOf(':');
        try {
            return at < 0 ? 0 : Double.parseDouble(slotId.substring(at + 1));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
