/*
 * Provides process-wide setup and bidding helpers for the ad SDK whose entry point is AdSdk.
 * getInstance lazily creates one shared instance. init builds an LhAdConfig from the app id and
 * the privacy settings held by AdSdkManager, then starts AdSdk once. isSdkAvailable checks by
 * class presence whether that SDK is on the classpath. notifyWin and notifyLoss translate the
 * mediation layer's extras map into the maps an ISBidding object expects. The CustomController
 * installed by buildConfig consults the same privacy config each time the SDK asks a permission or
 * device-id question.
 */
package com.torrotra.sdk;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.torrotra.sdk.config.HXInitConfig;
import com.torrotra.sdk.config.HXPrivacyConfig;
import com.torrotra.sdk.ling.core.AdSdk;
import com.torrotra.sdk.ling.core.LhAdConfig;
import com.torrotra.sdk.ling.core.s2s.ISBidding;

import java.util.Map;

/**
 * SDK初始化管理类
 */
public class LingSdkManager {

    /**
     * Created lazily by getInstance, which checks for null both before taking a lock on the class
     * and again inside it.
     */
    private static LingSdkManager instance;
    /**
     * Set after the first init attempt whether or not AdSdk.init threw. Later init calls therefore
     * return immediately, and any different appId passed to them is ignored.
     */
    private boolean initialized = false;

    public static LingSdkManager getInstance() {
        if (instance == null) {
            synchronized (LingSdkManager.class) {
                if (instance == null) {
                    instance = new LingSdkManager();
                }
            }
        }
        return instance;
    }

    public void init(String appId) {
        if (initialized) {
            return;
        }
        try {
            // buildConfig runs inside the try, so an exception from either building the config or
            // AdSdk.init is printed and swallowed.
            AdSdk.init(AdSdkManager.getInstance().getContext(), buildConfig(appId));
        } catch (Exception e) {
            e.printStackTrace();
        }
        initialized = true;
    }

    public boolean isSdkAvailable() {
        // Detection is by class name only, so this reports true whenever AdSdk is on the
        // classpath, even before init has run.
        if (!ClassUtils.isClassPresent("com.torrotra.sdk.ling.core.AdSdk")) {
            return false;
        }
        return true;
    }

    public void notifyWin(Map<String, Object> extras, ISBidding adBidding) {
        if (adBidding == null) {
            return;
        }
        try {
            // Without a winPrice key no win notice is sent. A null extras map throws here and the
            // catch swallows it.
            if (!extras.containsKey("winPrice")) {
                return;
            }
            int ecpm = (int) extras.get("winPrice");
            Map<String, Object> map = new ArrayMap<>();
            // The highest losing price is reported as one below the winning price: winPrice 500
            // becomes highestLossPrice 499. A winPrice value that is not an Integer fails the cast
            // and is swallowed by the catch.
            map.put("highestLossPrice", ecpm - 1);
            adBidding.sendWinNotification(map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void notifyLoss(Map<String, Object> extras, ISBidding adBidding) {
        if (adBidding == null) {
            return;
        }
        try {
            Map<String, Object> map = new ArrayMap<>();
            // Reasons map 1 to 1, 2 to 101, and anything else to 10001. The lossReason entry is
            // left out when extras lacks that key. When neither key is present, the notice is
            // still sent with an empty map.
            if (extras.containsKey("lossReason")) {
                int reason = (int) extras.get("lossReason");
                switch (reason) {
                    case 1:
                        map.put("lossReason", 1);
                        break;
                    case 2:
                        map.put("lossReason", 101);
                        break;
                    default:
                        map.put("lossReason", 10001);
                        break;
                }
            }
            if (extras.containsKey("winPrice")) {
                int price = (int) extras.get("winPrice");
                map.put("winPrice", price);
            }
            adBidding.sendLossNotification(map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private LhAdConfig buildConfig(String appId) {
        HXInitConfig privacyConfig = AdSdkManager.getInstance().getConfig();
        LhAdConfig.Builder builder = new LhAdConfig.Builder();
        builder.appId(appId);
        // downloadConfirm is set to 1 regardless of any privacy setting.
        builder.downloadConfirm(1);
        // With no HXInitConfig, only appId and downloadConfirm are set and no CustomController is
        // installed.
        if (privacyConfig != null) {
            HXPrivacyConfig config = privacyConfig.getPrivacyConfig();
            if (config != null) {
                // When sensors are disallowed, three sensor types are each turned off through
                // disableSensorType.
                if (!config.canUseSensor()) {
                    builder.disableSensorType(1);
                    builder.disableSensorType(9);
                    builder.disableSensorType(4);
                }
                if (!config.canUseOaid()) {
                    builder.enableOaid(false);
                }
                // Only a personalized state of exactly 1 turns off the SDK's personal
                // recommendations; any other value leaves the builder unchanged.
                if (config.getPersonalizedState() == 1) {
                    builder.enableSdkPersonalRecommend(false);
                }
            }
            if (privacyConfig.isOpenDebug()) {
                builder.enableDebug(true);
            }
            String userId = privacyConfig.getUserId();
            if (!TextUtils.isEmpty(userId)) {
                builder.userId(userId);
            }
            privacyConfig.getGender();
            // The controller captures config, which may be null. Each override returns the
            // superclass answer unless config forbids the item or supplies a non-empty value of
            // its own.
            builder.customController(new LhAdConfig.CustomController() {
                @Override
                public boolean isCanUseWifiState() {
                    if (config != null && !config.canUseWifiState()) {
                        return false;
                    }
                    return super.isCanUseWifiState();
                }

                @Override
                public String getMacAddress() {
                    // A device identifier supplied in the privacy config takes precedence, and a
                    // null or empty one falls back to the superclass value. The oaid, IMEI and
                    // Android id overrides below follow the same pattern.
                    if (config == null) {
                        return super.getMacAddress();
                    } else {
                        String mac = config.getMacAddress();
                        if (!TextUtils.isEmpty(mac)) {
                            return mac;
                        }
                        return super.getMacAddress();
                    }
                }

                @Override
                public String getOaid() {
                    if (config == null) {
                        return super.getOaid();
                    } else {
                        String oaid = config.getDevOaid();
                        if (!TextUtils.isEmpty(oaid)) {
                            return oaid;
                        }
                        return super.getOaid();
                    }
                }

                @Override
                public String getDevImei() {
                    if (config == null) {
                        return super.getDevImei();
                    } else {
                        String imei = config.getDevImei();
                        if (!TextUtils.isEmpty(imei)) {
                            return imei;
                        }
                        return super.getDevImei();
                    }
                }

                @Override
                public String getAndroidId() {
                    if (config == null) {
                        return super.getAndroidId();
                    } else {
                        String androidId = config.getAndroidId();
                        if (!TextUtils.isEmpty(androidId)) {
                            return androidId;
                        }
                        return super.getAndroidId();
                    }
                }

                @Override
                public boolean isCanUseAndroidId() {
                    if (config != null && !config.canUseAndroidId()) {
                        return false;
                    }
                    return super.isCanUseAndroidId();
                }

                // Returns false unconditionally, independent of config.
                public boolean isCanUsePermissionRecordAudio() {
                    return false;
                }

                @Override
                public boolean isCanUseImsi() {
                    // IMSI access follows the phone-state permission in the privacy config.
                    if (config != null && !config.canUsePhoneState()) {
                        return false;
                    }
                    return super.isCanUseImsi();
                }

                @Override
                public boolean isCanUsePhoneState() {
                    if (config != null && !config.canUsePhoneState()) {
                        return false;
                    }
                    return super.isCanUsePhoneState();
                }

                @Override
                public boolean isCanUseLocation() {
                    if (config != null && !config.canUseLocation()) {
                        return false;
                    }
                    return super.isCanUseLocation();
                }

                @Override
                public boolean canUseNetworkState() {
                    // Network-state access is gated by the same canUsePhoneState flag as IMSI and
                    // phone state.
                    if (config != null && !config.canUsePhoneState()) {
                        return false;
                    }
                    return super.canUseNetworkState();
                }

                @Override
                public boolean canUseMacAddress() {
                    if (config != null && !config.canUseMacAddress()) {
                        return false;
                    }
                    return super.canUseMacAddress();
                }

                @Override
                public boolean canUseStoragePermission() {
                    if (config != null && !config.canUseWriteExternal()) {
                        return false;
                    }
                    return super.canUseStoragePermission();
                }

                @Override
                public boolean canReadInstalledPackages() {
                    // Reading installed packages follows the app-list permission.
                    if (config != null && !config.canUseAppList()) {
                        return false;
                    }
                    return super.canReadInstalledPackages();
                }
            });
        }

        return builder.build();
    }
}
