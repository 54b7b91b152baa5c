/*
 * A process-wide singleton that initializes the third-party ad SDK once and relays bidding results
 * to it. init builds an MSAdConfig from the app-wide HXInitConfig held by AdSdkManager. It maps
 * each privacy switch onto builder options and onto a CustomController that the SDK queries for
 * device data. The win and loss notices turn the caller's generic result maps into parameter maps
 * for an ISBidding object supplied with each call.
 */
package com.torrotra.sdk;

import android.hardware.Sensor;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.torrotra.sdk.config.HXInitConfig;
import com.torrotra.sdk.config.HXPrivacyConfig;
import com.meishu.sdk.core.AdSdk;
import com.meishu.sdk.core.MSAdConfig;
import com.meishu.sdk.core.s2s.ISBidding;

import java.util.Map;

/**
 * 美数sdk初始化
 */
public class MeishuSdkManager {

    /**
     * Created lazily by getInstance. The initialized flag stops a second AdSdk.init call.
     */
    private static MeishuSdkManager instance;
    private boolean initialized = false;

    public static MeishuSdkManager getInstance() {
        // The null check is repeated inside the lock, so two threads that both pass the first
        // check still create only one instance.
        if (instance == null) {
            synchronized (MeishuSdkManager.class) {
                if (instance == null) {
                    instance = new MeishuSdkManager();
                }
            }
        }
        return instance;
    }

    public void init(String appId) {
        // Later calls return at once, so a different appId passed after the first call is ignored.
        if (initialized) {
            return;
        }
        try {
            AdSdk.init(AdSdkManager.getInstance().getContext(), buildConfig(appId));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The flag is set after the try block. Once init has been attempted, even if it threw,
        // later calls return without retrying.
        initialized = true;
    }

    public boolean isSdkAvailable() {
        boolean available = true;
        // Availability rests solely on whether this class name can be found.
        if (!ClassUtils.isClassPresent("com.meishu.sdk.core.AdSdk")) {
            available = false;
        }
        return available;
    }

    /**
     * 获奖
     */
    public void sendWinNotice(Map<String, Object> winInfo, ISBidding iSBidding) {
        if (iSBidding == null) {
            return;
        }
        try {
            // Without a winPrice, no notification is sent at all. A null winInfo throws here and
            // is caught below.
            if (!winInfo.containsKey("winPrice")) {
                return;
            }
            int winPrice = (int) winInfo.get("winPrice");
            Map<String, Object> params = new ArrayMap<>();
            // The SDK is told that the highest losing price was one below the winning price, e.g.
            // a winPrice of 500 gives a highestLossPrice of 499.
            params.put("highestLossPrice", winPrice-1);
            iSBidding.sendWinNotification(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 落败
     */
    public void sendLossNotice(Map<String, Object> lossInfo, ISBidding iSBidding) {
        if (iSBidding == null) {
            return;
        }
        try {
            Map<String, Object> params = new ArrayMap<>();
            // Reason 1 passes through as 1, 2 becomes 101 and any other value becomes 10001. If
            // the key is missing, no lossReason is sent.
            if (lossInfo.containsKey("lossReason")) {
                int lossReason = (int) lossInfo.get("lossReason");
                switch (lossReason) {
                    case 1:
                        params.put("lossReason", 1);
                        break;
                    case 2:
                        params.put("lossReason", 101);
                        break;
                    default:
                        params.put("lossReason", 10001);
                        break;
                }
            }
            if (lossInfo.containsKey("winPrice")) {
                int winPrice = (int) lossInfo.get("winPrice");
                params.put("winPrice", winPrice);
            }
            // The notification is sent even when neither key was present, carrying an empty map. A
            // null lossInfo throws above and is only printed.
            iSBidding.sendLossNotification(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private MSAdConfig buildConfig(String appId) {
        HXInitConfig initConfig = AdSdkManager.getInstance().getConfig();
        // appId and downloadConfirm(1) are set unconditionally. Every other option depends on the
        // init config and keeps the SDK default when that config is null.
        MSAdConfig.Builder builder = new MSAdConfig.Builder();
        builder.appId(appId);
        builder.downloadConfirm(1);

        if (initConfig != null) {
            final HXPrivacyConfig privacyConfig = initConfig.getPrivacyConfig();
            if (privacyConfig != null) {
                // Turning sensors off disables exactly three types: accelerometer, gravity and
                // gyroscope.
                if (!privacyConfig.canUseSensor()) {
                    builder.disableSensorType(Sensor.TYPE_ACCELEROMETER);
                    builder.disableSensorType(Sensor.TYPE_GRAVITY);
                    builder.disableSensorType(Sensor.TYPE_GYROSCOPE);
                }
                if (!privacyConfig.canUseOaid()) {
                    builder.enableOaid(false);
                }
                int isPersonalizedAdvertising = privacyConfig.getPersonalizedState();
                // A personalized state of 1 turns off the SDK's personal recommendation. Any other
                // value leaves the default in place.
                if (isPersonalizedAdvertising == 1) {
                    builder.enableSdkPersonalRecommend(false);
                }
            }
            boolean openDebug = initConfig.isOpenDebug();
            if (openDebug) {
                builder.enableDebug(true);
            }
            String userId = initConfig.getUserId();
            // A null or empty userId is not passed to the builder.
            if (!TextUtils.isEmpty(userId)) {
                builder.userId(userId);
            }
            int gender = initConfig.getGender();
            // The controller is installed only when initConfig is non-null. Each permission
            // override returns false when the privacy config forbids the item and otherwise defers
            // to the SDK default. Each value override returns the configured string when it is
            // non-empty and otherwise the default. A null privacyConfig makes every override fall
            // through to the default, except audio recording.
            builder.customController(new MSAdConfig.CustomController() {
                @Override
                public boolean isCanUsePhoneState() {
                    if (privacyConfig != null && !privacyConfig.canUsePhoneState()) {
                        return false;
                    }
                    return super.isCanUsePhoneState();
                }

                @Override
                public String getDevImei() {
                    if (privacyConfig != null) {
                        String devImei = privacyConfig.getDevImei();
                        if (!TextUtils.isEmpty(devImei)) {
                            return devImei;
                        }
                    }
                    return super.getDevImei();
                }

                @Override
                public boolean isCanUseLocation() {
                    if (privacyConfig != null && !privacyConfig.canUseLocation()) {
                        return false;
                    }
                    return super.isCanUseLocation();
                }

                @Override
                public boolean isCanUseAndroidId() {
                    if (privacyConfig != null && !privacyConfig.canUseAndroidId()) {
                        return false;
                    }
                    return super.isCanUseAndroidId();
                }

                @Override
                public String getAndroidId() {
                    if (privacyConfig != null) {
                        String androidId = privacyConfig.getAndroidId();
                        if (!TextUtils.isEmpty(androidId)) {
                            return androidId;
                        }
                    }
                    return super.getAndroidId();
                }

                @Override
                public boolean isCanUseWifiState() {
                    if (privacyConfig != null && !privacyConfig.canUseWifiState()) {
                        return false;
                    }
                    return super.isCanUseWifiState();
                }

                @Override
                public boolean canReadInstalledPackages() {
                    if (privacyConfig != null && !privacyConfig.canUseAppList()) {
                        return false;
                    }
                    return super.canReadInstalledPackages();
                }

                @Override
                public boolean canUseNetworkState() {
                    // Network state is gated by the phone-state switch, not by a switch of its
                    // own.
                    if (privacyConfig != null && !privacyConfig.canUsePhoneState()) {
                        return false;
                    }
                    return super.canUseNetworkState();
                }

                @Override
                public boolean isCanUseImsi() {
                    // IMSI access also follows the phone-state switch.
                    if (privacyConfig != null && !privacyConfig.canUsePhoneState()) {
                        return false;
                    }
                    return super.isCanUseImsi();
                }

                @Override
                public boolean isCanUsePermissionRecordAudio() {
                    // Audio recording permission is refused whatever the configuration says.
                    return false;
                }

                @Override
                public boolean canUseMacAddress() {
                    if (privacyConfig != null && !privacyConfig.canUseMacAddress()) {
                        return false;
                    }
                    return super.canUseMacAddress();
                }

                @Override
                public String getMacAddress() {
                    if (privacyConfig != null) {
                        String macAddress = privacyConfig.getMacAddress();
                        if (!TextUtils.isEmpty(macAddress)) {
                            return macAddress;
                        }
                    }
                    return super.getMacAddress();
                }

                @Override
                public boolean canUseStoragePermission() {
                    // Storage permission follows the write-external switch.
                    if (privacyConfig != null && !privacyConfig.canUseWriteExternal()) {
                        return false;
                    }
                    return super.canUseStoragePermission();
                }

                @Override
                public String getOaid() {
                    // The OAID comes from the privacy config first, then from AdSdkManager, then
                    // from the SDK default. The AdSdkManager fallback is only reached when
                    // privacyConfig is non-null.
                    if (privacyConfig != null) {
                        String devOaid = privacyConfig.getDevOaid();
                        if (TextUtils.isEmpty(devOaid)) {
                            devOaid = AdSdkManager.getInstance().getOaid();
                        }
                        if (!TextUtils.isEmpty(devOaid)) {
                            return devOaid;
                        }
                    }
                    return super.getOaid();
                }
            });
        }
        return builder.build();
    }

}
