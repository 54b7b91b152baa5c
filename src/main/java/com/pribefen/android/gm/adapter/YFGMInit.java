/*
 * Starts the YF ads SDK once per process for the mediation layer and for direct callers, and lets
 * other code wait for that start. Callers that arrive before initialization is done are queued in
 * INIT_CALLBACKS under INIT_LOCK. Only the first of them schedules the work on the main thread,
 * and isInitializing keeps the others from starting it a second time. completeInitialization
 * builds the config from YFInitManager's fields, then drains the queue and gives every waiter the
 * same outcome. runAfterInit only waits and never starts anything.
 */
package com.pribefen.android.gm.adapter;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.pribefen.android.YFAdsConfig;
import com.pribefen.android.YFAdsManager;
import com.pribefen.android.utils.YFUtil;

import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitLoader;

public class YFGMInit extends MediationCustomInitLoader {

    public static final String TAG = "YFAds-TTMediationSDK";
    /**
     * Guards INIT_CALLBACKS and isInitializing; every read and write of both happens under this
     * lock.
     */
    private static final Object INIT_LOCK = new Object();
    /**
     * Callbacks waiting for the running or next initialization; completeInitialization drains the
     * list once per attempt.
     */
    private static final List<InitCallback> INIT_CALLBACKS = new ArrayList<>();
    /**
     * 是否正在执行初始化，保证线程安全使用
     */
    private static boolean isInitializing = false;

    /**
     * 初始化 SDK
     */
    public static void initSdk(Context context, String appId) {
        initSdk(context, appId, null, "initSdk");
    }

    @Override
    public void initializeADN(Context context, MediationCustomInitConfig bridgeAdapterConfig, Map<String, Object> map) {
        Log.d(TAG, "yf initializeADN");
        // On success the mediation layer is told through callInitSuccess; on failure the error is
        // only logged.
        initSdk(context, bridgeAdapterConfig.getAppId(), new InitCallback() {
            @Override
            public void onSuccess() {
                callInitSuccess();
            }

            @Override
            public void onFailed(Throwable t) {
                Log.e(TAG, "yf initializeADN failed", t);
            }
        }, "initializeADN");
    }

    public static void initSdk(Context context, String appId, final InitCallback callback) {
        initSdk(context, appId, callback, "splash");
    }

    /**
     * mode is only a label for log lines. Example: A and B call before init. A is queued, sets
     * isInitializing and posts the work; B is queued and returns. When the work ends, both get the
     * same outcome.
     */
    private static void initSdk(Context context, String appId, final InitCallback callback, String mode) {
        boolean needInit;
        synchronized (INIT_LOCK) {
            boolean initialized = YFInitManager.getInstance().hasInit();
            // Callbacks are queued only while the SDK is not initialized; otherwise the callback
            // is posted directly below.
            if (!initialized && callback != null) {
                INIT_CALLBACKS.add(callback);
            }

            if (!initialized && isInitializing) {
                Log.d(TAG, "yf init is running, wait by " + mode + "," + appId);
                return;
            }
            // Exactly one caller per attempt sees needInit as true and schedules the work; the
            // flag is set inside the lock, so a second caller cannot also start it.
            needInit = !initialized;
            if (needInit) {
                isInitializing = true;
            }
        }
        if (!needInit) {
            Log.d(TAG, "yf initialized, return by " + mode);
            if (callback != null) {
                YFUtil.MAIN_HANDLER.post(() -> callback.onSuccess());
            }
            return;
        }

        // Only the application context is captured by the posted work, and initYFSdk casts it to
        // Application.
        Context applicationContext = context.getApplicationContext();

        // Initialization runs on the main thread through MAIN_HANDLER, not on the caller's thread.
        YFUtil.MAIN_HANDLER.post(() -> completeInitialization(applicationContext, appId, mode));
    }

    private static void completeInitialization(Context applicationContext, String appId, String mode) {
        Throwable initThrowable = null;
        // Any Throwable is caught, so isInitializing is still reset and the queued callbacks still
        // run.
        try {
            initYFSdk(applicationContext, appId, mode);
        } catch (Throwable t) {
            initThrowable = t;
            Log.e(TAG, "yf init failed from " + mode, initThrowable);
        }

        ArrayList<InitCallback> afterInitCallbacks;
        synchronized (INIT_LOCK) {
            isInitializing = false;
            // The queue is copied and cleared under the lock, and the callbacks then run outside
            // it, so a callback that calls initSdk or runAfterInit is not run while the lock is
            // held.
            afterInitCallbacks = new ArrayList<>(INIT_CALLBACKS);
            INIT_CALLBACKS.clear();
        }
        for (InitCallback callback : afterInitCallbacks) {
            if (initThrowable == null) {
                callback.onSuccess();
            } else {
                callback.onFailed(initThrowable);
            }
        }
    }

    private static void initYFSdk(Context context, String appId, String mode) {
        Log.d(TAG, "yf init in from " + mode);
        YFInitManager init = YFInitManager.getInstance();
        // Every privacy and device setting is copied from the YFInitManager singleton, so those
        // fields must be set before initialization runs.
        YFAdsConfig adsConfig = new YFAdsConfig.YFAdsConfigBuilder(appId)
                .builder();
        adsConfig.setAppName(init.appName);
        adsConfig.setAppPackage(init.appPackage);
        adsConfig.setAppVer(init.appVer);
        adsConfig.setCanUseAppList(init.canUseAppList);
        adsConfig.setCanUseAndroidId(init.canUseAndroidId);
        adsConfig.setCanUseLocation(init.canUseLocation);
        adsConfig.setCanUseOaid(init.canUseOaid);
        adsConfig.setCanUseWifiState(init.canUseWifiState);
        adsConfig.setCanUsePhoneState(init.canUsePhoneState);
        adsConfig.setCanUseWriteExternal(init.canUseWriteExternal);
        adsConfig.setDevAndroidId(init.devAndroidId);
        adsConfig.setDevAppList(init.devAppList);
        adsConfig.setDevOaid(init.devOaid);
        adsConfig.setDevImei(init.devImei);
        adsConfig.setDevMacAddress(init.devMacAddress);
        adsConfig.setYLLocation(init.yfLocation);
        adsConfig.setCloseAppReceiver(init.closeAppReceiver);
        adsConfig.setLimitPersonal(init.limitPersonal);
        adsConfig.setCustomDefine(init.customDefine);
        adsConfig.setUserDefine(init.userDefine);
        adsConfig.setExtDefine(init.extDefine);
        YFAdsManager.getInstance().init((Application) context.getApplicationContext(), adsConfig);
        // The SDK is marked initialized only after init returns; if init throws, hasInit stays
        // false and a later initSdk tries again.
        init.setInit();
    }

    /**
     * 在初始化完成后执行回调
     */
    public static void runAfterInit(InitCallback callback) {
        boolean initialized;
        synchronized (INIT_LOCK) {
            initialized = YFInitManager.getInstance().hasInit();
            // Unlike initSdk, this never starts initialization: the callback waits in the queue
            // for some initSdk attempt to finish, and it gets onFailed if that attempt throws.
            if (!initialized) {
                INIT_CALLBACKS.add(callback);
                Log.d(TAG, "yf sdk is not initialized, callback queued");
                return;
            }
        }

        // When the SDK is already initialized, onSuccess is posted to the main thread rather than
        // run inline.
        YFUtil.MAIN_HANDLER.post(callback::onSuccess);
    }

    @Override
    public String getNetworkSdkVersion() {
        return "6.1.4.0";
    }


    public interface InitCallback {

        void onSuccess();

        void onFailed(Throwable t);
    }
}
