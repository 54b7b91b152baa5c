/*
 * Runs the ad SDK's one-time setup and records its outcome in static flags. init sets the request
 * domain, debug logging and an optional WeChat app id. It then starts SDK initialization with a
 * callback that marks completion and success and forwards the result to whatever callback
 * setInitCallback stored. initStarted turns later init calls into no-ops, and the plugin's splash
 * path checks isInitCompleted to choose between launching now and waiting for that forwarded
 * callback.
 */
package flutter.ad.bridge;

import android.content.Context;
import android.text.TextUtils;

import cn.zallazo.admin.JZAdSdk;

import flutter.ad.log.Logger;

public abstract class SdkInitializer {
    public static boolean initStarted;
    public static boolean initCompleted;
    public static boolean initSuccess;
    /**
     * This is a single slot: setInitCallback overwrites it, so only the most recently stored
     * waiter is told the result.
     */
    public static cn.zallazo.admin.JZAdSdk.JZInitCallback initCallback;

    public static JZAdSdk.JZInitCallback getInitCallback() {
        return initCallback;
    }

    public static void setInitSuccess(boolean initSuccess) {
        SdkInitializer.initSuccess = initSuccess;
    }

    public static void setInitCompleted(boolean initCompleted) {
        SdkInitializer.initCompleted = initCompleted;
    }

    public static void init(final Context currentContext, String appId, String logType, String wechatAppId, String domain) {
        // initStarted is set only after the SDK init call returns. A call with no context or an
        // empty appId therefore leaves a later call free to start init.
        if (!initStarted && currentContext != null && !TextUtils.isEmpty(appId)) {
            if (domain != null && !domain.isEmpty()) {
                JZAdSdk.getInstance().setJZBaseHttp(domain);
            } else {
                JZAdSdk.getInstance().setJZBaseHttp("https://admin.zallazo.cn");
            }
            // 打开关闭日志
            boolean isDebug = !"NONE".equalsIgnoreCase(logType);
            JZAdSdk.getInstance().setJZDebug(isDebug);
            Logger.setDebugEnabled(isDebug);

            // 配置微信appid
            if (!TextUtils.isEmpty(wechatAppId)) {
                JZAdSdk.getInstance().setJZWxAppId(wechatAppId);
            }
            // 初始化sdk
            JZAdSdk.getInstance().initJZ(currentContext.getApplicationContext(), appId, new cn.zallazo.admin.JZAdSdk.JZInitCallback() {
                @Override
                public void onInitResult(boolean success) {
                    // The flags are set before forwarding, so a deferred splash launch sees
                    // isInitCompleted as true.
                    setInitCompleted(true);
                    setInitSuccess(success);
                    if (getInitCallback() != null) {
                        getInitCallback().onInitResult(success);
                    }
                    Logger.log(success ? "init success!" : "init error!");
                }
            });
            initStarted = true;
        }
    }

    public static boolean isInitCompleted() {
        return initCompleted;
    }

    public static void setInitCallback(cn.zallazo.admin.JZAdSdk.JZInitCallback initCallback) {
        SdkInitializer.initCallback = initCallback;
    }
}
