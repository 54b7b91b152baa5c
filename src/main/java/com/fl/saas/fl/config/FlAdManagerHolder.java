/*
 * Resolves the app id for the FL ad SDK and starts the SDK once per id. The id comes from the
 * caller or, if that is empty, from the value saved under "fl_id". It is saved back, and the SDK
 * config is filled from DeviceUtil's static flags and values before init is called. The static
 * fields are shared by every caller. preInit, the entry registered through the SPI annotation,
 * passes an empty id, so only the saved id is used.
 */
package com.fl.saas.fl.config;

import android.content.Context;
import android.text.TextUtils;

import com.fl.saas.adx.api.FLConfig;
import com.torrotra.sdk.ling.fl.saas.adx.api.FLParamConfig;
import com.fl.saas.base.adapter.AdapterPreInitialize;
import com.fl.saas.config.utils.DeviceUtil;
import com.fl.saas.config.utils.LogcatUtil;
import com.fl.saas.config.utils.SPUtil;
import com.fl.spi.SPI;

@SPI(AdapterPreInitialize.class)
public class FlAdManagerHolder implements AdapterPreInitialize {
    /**
     * Set only after the SDK init call returns; a throw leaves it false, so the next call tries
     * again.
     */
    private static boolean isInit = false;
    private static String appId = "";

    public static void init(final Context context, final String customAppId) {
        try {
            appId = SPUtil.getInstance().getString("fl_id", "");
            if (TextUtils.isEmpty(appId) && TextUtils.isEmpty(customAppId)) {
                return;
            }
            // An empty custom id clears the flag, so a call that relies on the saved id runs init
            // again each time. With saved "A" and custom "B", appId becomes "B" and the flag is
            // cleared. With both "A", the flag is kept and a repeat call returns early.
            if (TextUtils.isEmpty(customAppId)) {
                isInit = false;
            } else if (!TextUtils.isEmpty(appId)) {
                if (!appId.equals(customAppId)) {
                    appId = customAppId;
                    isInit = false;
                }
            } else {
                appId = customAppId;
            }
            if (isInit) {
                return;
            }
            LogcatUtil.d("preInit" + appId);
            SPUtil.getInstance().putString("fl_id", appId);
            FLConfig.getInstance().setCustomMap(DeviceUtil.customMap);
            FLConfig.getInstance().setPersonalizedState(DeviceUtil.personalizedState);
            FLConfig.getInstance().setEnableCollectAppInstallStatus(DeviceUtil.enableCollectAppInstallStatus);
            FLConfig.getInstance().init(context, appId,
                    DeviceUtil.channelId,
                    new FLParamConfig.Builder()
                            .setCustomLocation(DeviceUtil.customLocation != null ? new com.fl.saas.adx.base.bean.CustomLocation(DeviceUtil.customLocation.getLat(), DeviceUtil.customLocation.getLng()) : null)
                            .setCanUseAndroid(DeviceUtil.isCanUseAndroid)
                            .setCustomAndroidId(DeviceUtil.getAndroidID())
                            .setCanUseMac(DeviceUtil.isCanUseMac)
                            .setCustomMac(DeviceUtil.getMacAddress())
                            .setCanUseIMEI(DeviceUtil.isCanUseIMEI)
                            .setCustomIMEI(DeviceUtil.getImei())
                            .setCanUseIMSI(DeviceUtil.isCanUseIMSI)
                            .setCanUseBootID(DeviceUtil.isCanUseBootID)
                            .setCanUseLocation(DeviceUtil.isCanUseLocation)
                            .build(), true);
            isInit = true;
            LogcatUtil.d("YdSDK-FL", "init");
        } catch (Throwable e) {
            LogcatUtil.debug(e);
        }
    }

    @Override
    public void preInit(Context context) {
        init(context, "");
    }
}
