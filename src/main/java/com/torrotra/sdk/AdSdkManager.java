/*
 * Holds the process-wide SDK state: the application context, the init config, the app id, the
 * HTTPS flag and a cached OAID. Callers must run init before anything else. It copies the config
 * values and restores any OAID that fetchOaid saved earlier under SdkConstants.oaidKey. It then
 * has AdConfigManager load its cached config and request a fresh one. fetchOaid reads the OAID
 * from the privacy config or from OaidHelper, and it needs the context that init stores.
 */
package com.torrotra.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.torrotra.sdk.config.HXInitConfig;
import com.torrotra.sdk.config.HXPrivacyConfig;

/**
 * SDK全局管理类，负责初始化和全局配置管理
 */
public class AdSdkManager {

    /**
     * Declared volatile so that the double-checked locking in getInstance never hands another
     * thread a partly built object.
     */
    private static volatile AdSdkManager instance;

    private Context context;
    private HXInitConfig config;
    private String appId;
    private String oaid;
    private boolean useHttps;

    /**
     * Set only at the end of a successful init, so an init that throws partway leaves this false
     * and a later call tries again.
     */
    private boolean initialized = false;
    /**
     * Set before any consent or device check, so a fetch that stops early still blocks every later
     * fetchOaid call.
     */
    private boolean oaidStarted;

    /**
     * 获取单例实例
     */
    public static AdSdkManager getInstance() {
        // The first null check skips locking once the instance exists. The second check inside the
        // lock stops two racing threads from each creating one.
        if (instance == null) {
            synchronized (AdSdkManager.class) {
                if (instance == null) {
                    instance = new AdSdkManager();
                }
            }
        }
        return instance;
    }

    /**
     * 获取oaid
     */
    public String getOaid() {
        return oaid;
    }

    public void fetchOaid() {
        try {
            if (oaidStarted) {
                return;
            }
            oaidStarted = true;

            // With no config or no privacy config, fetching is allowed by default.
            boolean canUseOaid = true;
            if (config != null) {
                HXPrivacyConfig privacyConfig = config.getPrivacyConfig();
                if (privacyConfig != null) {
                    canUseOaid = privacyConfig.canUseOaid();
                    // 直接使用开发者传入的 OAID
                    String devOaid = privacyConfig.getDevOaid();
                    // A developer-supplied OAID is stored even when canUseOaid is false. It is
                    // kept only in memory and is not written to preferences.
                    if (!TextUtils.isEmpty(devOaid)) {
                        oaid = devOaid;
                    }
                }
            }
            // 未授权，禁止申请
            if (!canUseOaid) {
                return;
            }

            // OaidHelper needs the context set by init. Unsupported devices leave oaid as it is.
            if (!OaidHelper.isOaidSupported(context)) {
                return;
            }

            // The outcome arrives through this callback. onError is ignored, and onFailed carries
            // the value that gets stored.
            OaidHelper.initOaid(context, new ErrorCallback() {
                @Override
                public void onError(Exception e) {

                }

                @Override
                public void onFailed(String result) {
                    LogUtil.error(SdkConstants.logTag, "getDeviceOAID :" + result);
                    try {
                        if (!TextUtils.isEmpty(result)) {
                            // The value overwrites any developer OAID and is persisted, so the
                            // next init restores it from preferences.
                            oaid = result;
                            SpUtils.putPreference(context, SdkConstants.oaidKey, oaid);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Throwable e) {
            // Catching Throwable keeps any failure here from reaching the caller.
            e.printStackTrace();
        }
    }


    /**
     * 获取SDK初始化配置
     */
    public HXInitConfig getConfig() {
        return config;
    }

    /**
     * 是否使用HTTPS
     */
    public boolean isUseHttps() {
        return useHttps;
    }

    /**
     * 获取应用上下文
     */
    public Context getContext() {
        return context;
    }

    /**
     * 初始化SDK
     *
     * @param context 应用上下文
     * @param config  SDK初始化配置
     */
    public synchronized void init(Context context, HXInitConfig config) {
        try{
            // A second call returns at once and ignores the new config, even if it differs.
            if (initialized) {
                return;
            }
            // A null context throws here. The catch below swallows it and leaves initialized
            // false.
            this.context = context.getApplicationContext();
            this.config = config;

            if (config != null) {
                appId = config.getAppId();
                useHttps = config.isUseHttps();
            }

            // The empty-string default means oaid becomes "" when nothing has been saved yet.
            Object initOaid = SpUtils.getPreference(this.context, SdkConstants.oaidKey, "");
            if (initOaid != null && initOaid instanceof String) {
                oaid = (String) initOaid;
            }
            LogUtil.error(SdkConstants.logTag, "initSDK start appId:" + appId+";sdkVersion:" + SdkConstants.sdkVersion);
            // 初始化其他管理器
            AdConfigManager.getInstance().loadCachedConfig();
            // The cached config is loaded before the network request starts.
            AdConfigManager.getInstance().requestConfig(0);
            initialized = true;
            LogUtil.error(SdkConstants.logTag, "initSDK end");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public String getAppId() {
        return appId;
    }
}
