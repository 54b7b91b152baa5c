// Stand-in for the FL ad SDK: what its ad formats share. A request loads on the main thread once the key passes
// YdConfig's check; the price comes from the key. A shown full-screen ad runs its whole session at once (there is no
// player and no countdown here), and one load allows one show.
package com.fl.saas.ydsdk;

import android.content.Context;

import com.fl.saas.config.exception.YdError;
import com.fl.saas.config.utils.DeviceUtil;
import com.fl.saas.config.utils.LogcatUtil;
import com.fl.saas.ydsdk.manager.YdConfig;

import java.util.function.Consumer;

abstract class YdAd {
    final Context context;
    final String key;
    private boolean ready, destroyed;

    YdAd(Context context, String key) {
        this.context = context;
        this.key = key;
    }

    void request(Consumer<YdError> failed, Runnable loaded) {
        DeviceUtil.postUI(() -> {
            YdError error = config().check(key);
            if (destroyed) {
                return;
            }
            if (error != null) {
                failed.accept(error);
            } else {
                ready = true;
                loaded.run();
            }
        });
    }

    /** The config whose init the requests meet (the HX SDK's copy of the SDK has its own). */
    protected YdConfig config() {
        return YdConfig.getInstance();
    }

    /** Uses the loaded ad up; false when there is none to show. */
    boolean take() {
        boolean was = isReady();
        ready = false;
        return was;
    }

    public double getECPM() {
        return YdConfig.priceOf(key);
    }

    public int getEcpm() {
        return (int) getECPM();
    }

    public boolean isReady() {
        return ready && !destroyed;
    }

    public void biddingResultUpload(boolean win, int price, int reason) {
        LogcatUtil.d("YdSdk", key + (win ? " won at " : " lost to ") + price + ", reason " + reason);
    }

    public void destroy() {
        destroyed = true;
    }
}
