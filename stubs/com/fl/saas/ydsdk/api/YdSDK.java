// Stand-in for the FL ad SDK's entry point for mixed native ads: loads on the main thread once the key passes
// YdConfig's check.
package com.fl.saas.ydsdk.api;

import android.content.Context;

import com.fl.saas.api.AdParams;
import com.fl.saas.api.mixNative.NativeAd;
import com.fl.saas.api.mixNative.NativeLoadListener;
import com.fl.saas.config.exception.YdError;
import com.fl.saas.config.utils.DeviceUtil;
import com.fl.saas.ydsdk.manager.YdConfig;

public class YdSDK {
    public static void loadMixNative(Context context, AdParams params, NativeLoadListener listener) {
        load(YdConfig.getInstance(), context, params, listener);
    }

    /** Loads once the key passes the check of config. */
    protected static void load(YdConfig config, Context context, AdParams params, NativeLoadListener listener) {
        DeviceUtil.postUI(() -> {
            YdError error = config.check(params.key);
            if (error != null) {
                listener.onAdFailed(error);
            } else {
                listener.onNativeAdLoaded(new NativeAd(context, params));
            }
        });
    }
}
