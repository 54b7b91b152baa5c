package com.wm.csj;

import android.content.Context;

import com.talnobex.appsdkdex.WMAdSdk;
import com.wm.csj.constants.WMGMAdapterConstant;
import com.wm.csj.utils.AdapterLogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Desc: 网盟SDK初始化管理: starts the SDK once; callbacks that come while it starts wait for its result,
 * and a failed start may be tried again
 */
public class AdSdkManager {
    private static final String TAG = "AdSdkManager";
    private static final AdSdkManager INSTANCE = new AdSdkManager();

    private final List<WMAdSdk.IInitCallback> pending = new ArrayList<>();
    private boolean starting;

    public static AdSdkManager getInstance() {
        return INSTANCE;
    }

    public static boolean isSdkInit() {
        return WMAdSdk.isInit();
    }

    public static boolean isInitialized() {
        return isSdkInit();
    }

    public void initSdk(String tag, Context context, String appToken, String appKey, Map<String, Object> extra,
                        WMAdSdk.IInitCallback callback) {
        if (isSdkInit()) {
            callback.onSuccess();
            return;
        }
        synchronized (this) {
            pending.add(callback);
            if (starting) {
                return;
            }
            starting = true;
        }
        AdapterLogUtils.release_d(TAG, tag);
        WMGMAdapterConstant.appToken = appToken;
        WMGMAdapterConstant.appKey = appKey;
        WMAdSdk.init(context, appToken, appKey, extra, new WMAdSdk.IInitCallback() {
            @Override
            public void onSuccess() {
                for (WMAdSdk.IInitCallback waiting : takePending()) {
                    waiting.onSuccess();
                }
            }

            @Override
            public void onFail(String msg) {
                for (WMAdSdk.IInitCallback waiting : takePending()) {
                    waiting.onFail(msg);
                }
            }
        });
    }

    public void init(String tag, Context context, String appToken, String appKey, Map<String, Object> extra,
                     WMAdSdk.IInitCallback callback) {
        initSdk(tag, context, appToken, appKey, extra, callback);
    }

    private synchronized List<WMAdSdk.IInitCallback> takePending() {
        List<WMAdSdk.IInitCallback> callbacks = new ArrayList<>(pending);
        pending.clear();
        starting = false;
        return callbacks;
    }
}
