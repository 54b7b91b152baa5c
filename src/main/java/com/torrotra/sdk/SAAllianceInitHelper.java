/*
 * Lazily created singleton that initializes the SAAlliance SDK once and passes bidding results to
 * its ads. init fills the init params from the global HXInitConfig through applyPrivacyConfig,
 * then calls SAAllianceAdSdk.init. The initialized flag is set only when that SDK reports success,
 * after which later init calls succeed at once. applyPrivacyConfig also records the sensor
 * permission that isSensorAllowed returns. The bidding methods map prices and loss reasons onto
 * the SDK's enums and swallow any error the SDK throws.
 */
package com.torrotra.sdk;

import android.text.TextUtils;

import com.torrotra.sdk.config.HXInitConfig;
import com.torrotra.sdk.config.HXPrivacyConfig;
import com.torrotra.sdk.ling.yt.api.SAAllianceAd;
import com.torrotra.sdk.ling.yt.api.SAAllianceAdInitParams;
import com.torrotra.sdk.ling.yt.api.SAAllianceAdSdk;
import com.torrotra.sdk.ling.yt.api.YTAdInitSdkListener;
import com.torrotra.sdk.ling.yt.event.AdnTypeEnum;
import com.torrotra.sdk.ling.yt.event.CurrencyEnum;
import com.torrotra.sdk.ling.yt.event.LoseReasonEnum;

import java.util.Map;

/**
 * SAAlliance SDK 初始化帮助类
 */
public class SAAllianceInitHelper {

    /**
     * Created on the first getInstance call under a lock on the class.
     */
    private static SAAllianceInitHelper instance;

    /**
     * Set true only from a successful initResult; a failed or throwing init leaves it false, so
     * the next call tries again.
     */
    private boolean initialized = false;

    /**
     * Keeps its default of true until applyPrivacyConfig reads a privacy config.
     */
    private boolean sensorAllowed = true;

    public static SAAllianceInitHelper getInstance() {
        if (instance == null) {
            synchronized (SAAllianceInitHelper.class) {
                if (instance == null) {
                    instance = new SAAllianceInitHelper();
                }
            }
        }
        return instance;
    }

    public void init(final String appId, final SdkInitCallback4 callback) {
        // After a success, repeated calls skip SDK init and report success immediately; a null
        // callback is accepted on every path.
        if (initialized) {
            if (callback != null) {
                callback.onInitSuccess();
            }
            return;
        }

        try {
            HXInitConfig config = AdSdkManager.getInstance().getConfig();

            // 初始化参数
            SAAllianceAdInitParams.Builder builder = new SAAllianceAdInitParams.Builder();
            // Privacy settings must be applied before build() so they become part of the init
            // params.
            applyPrivacyConfig(builder, config);

            SAAllianceAdSdk.init(appId, AdSdkManager.getInstance().getContext(), builder.build(), new YTAdInitSdkListener() {
                public void initResult(boolean success, String message) {
                    if (success) {
                        initialized = true;
                        if (callback != null) {
                            callback.onInitSuccess();
                        }
                    } else {
                        if (callback != null) {
                            // The SDK reports failure without a code, so -1 is passed with its
                            // message.
                            callback.onInitFailed(-1, message);
                        }
                    }
                }
            });
        } catch (Throwable e) {
            // If init throws, the callback gets a failure with code -1 and the exception message.
            e.printStackTrace();
            if (callback != null) {
                callback.onInitFailed(-1, e.getMessage());
            }
        }
    }

    private void applyPrivacyConfig(SAAllianceAdInitParams.Builder builder, HXInitConfig config) {
        // Without a config nothing is set, leaving the builder defaults and sensorAllowed
        // unchanged.
        if (builder == null || config == null) return;
        builder.setDebug(config.isOpenDebug());
        HXPrivacyConfig privacy = config.getPrivacyConfig();
        if (privacy != null) {
            builder.setCanUseIMei(privacy.canUsePhoneState());
            String devImei = privacy.getDevImei();
            // Each custom identifier is set only when non-empty, so an empty or null value is not
            // passed to the builder.
            if (!TextUtils.isEmpty(devImei)) {
                builder.setCustomImei(devImei);
            }

            builder.setCanUseOaid(privacy.canUseOaid());
            String devOaid = privacy.getDevOaid();
            if (!TextUtils.isEmpty(devOaid)) {
                builder.setCustomOaid(devOaid);
            }

            builder.setCanUseLocation(privacy.canUseLocation());
            privacy.getLocation();

            builder.setCanUseCarrier(privacy.canUseCarrier());
            String devCarrier = privacy.getDevCarrier();
            if (!TextUtils.isEmpty(devCarrier)) {
                builder.setCustomCarrier(devCarrier);
            }

            builder.setCanUseMac(privacy.canUseMacAddress());
            String macAddress = privacy.getMacAddress();
            if (!TextUtils.isEmpty(macAddress)) {
                builder.setCustomMacAddress(macAddress);
            }

            // 个性化广告展示状态
            if (privacy.getPersonalizedState() == 1) {
                builder.setEnablePersonalized(false);
            }

            builder.setCanUseInstallAppList(privacy.canUseAppList());
            builder.setCanUseWifiState(privacy.canUseWifiState());

            // 记录是否支持传感器
            sensorAllowed = privacy.canUseSensor();
        }
    }

    /**
     * 判断 SAAlliance SDK 是否可用
     */
    public boolean isSdkAvailable() {
        String className = "com.torrotra.sdk.ling.yt.api.SAAllianceAdSdk";
        // Availability means only that the SDK class can be found by name at runtime; nothing is
        // initialized here.
        if (!ClassUtils.isClassPresent(className)) {
            return false;
        }
        return true;
    }

    /**
     * 全局SDK是否支持传感器功能
     */
    public boolean isSensorAllowed() {
        return sensorAllowed;
    }

    /**
     * 竞价成功通知
     */
    public void notifyBiddingWin(SAAllianceAd ad, int bid, Map<String, Object> extras) {
        if (ad == null) return;
        // The integer bid is sent as a float price in CNY, so a bid of 150 becomes 150.0.
        float price = (float) bid;
        try {
            ad.notifyBiddingWin(price, CurrencyEnum.CNY, AdnTypeEnum.OTHER, null);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 竞价失败通知
     */
    public void notifyBiddingLose(SAAllianceAd ad, Map<String, Object> extras) {
        // Unlike the win notification, a null extras map skips the loss notification entirely.
        if (ad == null || extras == null) return;
        try {
            LoseReasonEnum lossReasonEnum = LoseReasonEnum.OTHER;
            if (extras.containsKey("lossReason")) {
                // lossReason 1 maps to PRICE_LOW, 2 to LOAD_TIMEOUT and anything else to OTHER; a
                // null or non-Integer value throws inside the try, so no notification is sent.
                int lossReason = (int) extras.get("lossReason");
                if (lossReason == 1) {
                    lossReasonEnum = LoseReasonEnum.PRICE_LOW;
                } else if (lossReason == 2) {
                    lossReasonEnum = LoseReasonEnum.LOAD_TIMEOUT;
                }
            }
            // The winning price defaults to 0 when extras has no winPrice entry.
            int winPrice = 0;
            if (extras.containsKey("winPrice")) {
                winPrice = (int) extras.get("winPrice");
            }
            ad.notifyBiddingLose(winPrice, CurrencyEnum.CNY, AdnTypeEnum.OTHER, lossReasonEnum, null);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
