/*
 * Mediation init loader that starts the ad SDK through AdSdkManager when the framework asks.
 * initializeADN returns at once if init is already done, and moves the work off the UI thread onto
 * a pool thread. doInitializeADN then sets up logging, reads the app token and key from the config
 * and calls initWMSDK. initWMSDK reports success through callInitSuccess, but only logs a failure.
 */
package com.wm.csj;

import android.content.Context;

import com.talnobex.appsdkdex.WMAdSdk;
import com.talnobex.common.utils.ThreadUtils;
import com.wm.csj.constants.WMGMAdapterConstant;
import com.wm.csj.utils.AdapterLogUtils;

import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitConfig;

import java.util.Map;

import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitLoader;

/**
 * Desc: 渠道的初始化类
 */
public class WMInitLoader extends MediationCustomInitLoader {
    public static final String TAG = WMInitLoader.class.getSimpleName();

    /**
     * 初始化具体逻辑方法
     */
    public void doInitializeADN(Context context, MediationCustomInitConfig initParams, Map<String, Object> customInitInfo) {
        //信息准备好，回传初始化
        try {
            AdapterLogUtils.initLog(context);
            String appToken = initParams.getAppToken();
            String appKey = initParams.getAppKey();
            //初始化操作
            initWMSDK(context, appToken, appKey, customInitInfo);
        } catch (Throwable e) {
            // Any throwable here is only logged, so the framework gets no init result at all.
            AdapterLogUtils.e(TAG, TextDecoder.decode("xn!beo!ep!joju!gbjm-") + e);
        }
    }

    /**
     * 初始化网络SDK
     */
    @Override
    public void initializeADN(final Context context, final MediationCustomInitConfig initParams,
                              final Map<String, Object> customInitInfo) {
        AdapterLogUtils.release_d(TAG, TextDecoder.decode("jojujbmj{fBEO-") + Thread.currentThread().getName());
        //检查初始化
        if (isInit()) {
            AdapterLogUtils.d(TAG, TextDecoder.decode("xn!tel!jt!joju"));
            return;
        }
        //判断当前线程并决定最终初始化线程
        if (ThreadUtils.isUIThread(TextDecoder.decode("jojujbmj{fBEO"))) {
            ThreadUtils.runOnThreadPool(new Runnable() {
                @Override
                public void run() {
                    doInitializeADN(context, initParams, customInitInfo);
                }
            });
        } else {
            doInitializeADN(context, initParams, customInitInfo);
        }
    }

    /**
     * 获取网盟SDK 版本号
     */
    @Override
    public String getNetworkSdkVersion() {
        return WMGMAdapterConstant.NETWORK_SDK_VERSION;
    }

    /**
     * 初始化联盟SDK
     */
    public void initWMSDK(Context context, String appToken, String appKey, Map<String, Object> customInitInfo) {
        try {
            // Only onSuccess reaches the framework through callInitSuccess; onFail just logs the
            // message, and the same holds if initSdk throws.
            AdSdkManager.getInstance().initSdk(TextDecoder.decode("XNJojuMpbefs"), context, appToken, appKey, customInitInfo, new WMAdSdk.IInitCallback() {
                @Override
                public void onFail(String message) {
                    AdapterLogUtils.e(TAG, message);
                }

                @Override
                public void onSuccess() {
                    callInitSuccess();
                }
            });
        } catch (Throwable e) {
            AdapterLogUtils.e(TAG, TextDecoder.decode("xn!beo!joju!gbjm-") + e);
        }
    }
}
