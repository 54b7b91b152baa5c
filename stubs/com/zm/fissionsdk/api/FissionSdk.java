// Stand-in for the Fission ad SDK (com.zm.fissionsdk), not the SDK; its class name is probed. init answers on the
// main looper: success for an app id, a failure (code 10001) for a blank one. Loads need a successful init.
package com.zm.fissionsdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zm.fissionsdk.api.interfaces.IFissionLoadManager;

public class FissionSdk {
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static FissionConfig config;

    public interface InitCallback {
        void onSuccess();

        void onFailed(int code, String msg);
    }

    public static void init(Context context, FissionConfig config, InitCallback callback) {
        MAIN.post(() -> {
            if (config.appId == null || config.appId.trim().isEmpty()) {
                callback.onFailed(10001, "app id is blank");
                return;
            }
            FissionSdk.config = config;
            callback.onSuccess();
        });
    }

    public static IFissionLoadManager getLoadManager() {
        return new FissionLoadManager(config != null);
    }
}
