/*
 * Wraps the Ptg ad SDK. A single shared instance initialises the SDK once with media credentials,
 * builds its configuration from the app's init and privacy settings, checks whether the SDK
 * classes are present, and forwards bid win and loss results to a PtgAd. buildConfig reads the
 * context and config from AdSdkManager, so AdSdkManager must hold them before init is called. The
 * custom controller installed there lets the privacy settings supply device identifiers and
 * withhold permissions. When a setting is absent, the SDK defaults stay in place.
 */
package com.torrotra.sdk;

import android.text.TextUtils;

import com.torrotra.sdk.config.HXInitConfig;
import com.torrotra.sdk.config.HXPrivacyConfig;
import com.ptg.adsdk.lib.PtgAdSdk;
import com.ptg.adsdk.lib.PtgSDKConfig;
import com.ptg.adsdk.lib.interf.PtgAd;
import com.ptg.adsdk.lib.interf.PtgCustomController;
import com.ptg.adsdk.lib.model.AdBidLossReason;
import com.ptg.adsdk.lib.model.AdLocation;

import java.util.List;
import java.util.Map;

public class PtgSdkManager {

    /**
     * Created lazily on the first getInstance call and shared afterwards.
     */
    private static PtgSdkManager instance;

    /**
     * Set after the first init attempt whether or not the SDK call threw. Later init calls
     * therefore return immediately, even when they pass other credentials.
     */
    private boolean initialized = false;

    public static PtgSdkManager getInstance() {
        if (instance == null) {
            synchronized (PtgSdkManager.class) {
                if (instance == null) {
                    instance = new PtgSdkManager();
                }
            }
        }
        return instance;
    }

    public void init(String mediaId, String mediaSecret) {
        if (initialized) {
            return;
        }
        try {
            PtgSDKConfig config = buildConfig(mediaId, mediaSecret);
            PtgAdSdk.init(AdSdkManager.getInstance().getContext(), config);
        } catch (Exception e) {
            e.printStackTrace();
        }
        initialized = true;
    }

    /**
     * 构建sdk配置文件参数
     */
    private PtgSDKConfig buildConfig(String mediaId, String mediaSecret) {
        HXInitConfig initConfig = AdSdkManager.getInstance().getConfig();
        PtgSDKConfig.Builder configBuilder = new PtgSDKConfig.Builder();
        configBuilder.setMediaId(mediaId);
        configBuilder.setMediaSecret(mediaSecret);
        // SDK logo 宣传标识
        int logoId = ResourceUtils.getDrawableId(AdSdkManager.getInstance().getContext(), SdkConstants.logoResNameRound);
        // A zero id means the round logo drawable was not found, so no logo is passed to the SDK
        // config.
        if (logoId != 0) {
            configBuilder.setSdkLogo(logoId);
        }
        // Without an init config, neither the debug flag nor the custom controller is set, and the
        // SDK uses its own defaults.
        if (initConfig != null) {
            // Captured once here and read later by the controller callbacks. If the privacy config
            // is null, each callback defers to the SDK default.
            final HXPrivacyConfig privacyConfig = initConfig.getPrivacyConfig();
            if (initConfig.isOpenDebug()) {
                configBuilder.setDebug(true);
            }
            configBuilder.setPtgCustomController(new PtgCustomController() {
                @Override
                public String getMediaDeviceImei() {
                    // Each identifier getter prefers a non-empty value from the privacy config and
                    // otherwise returns the SDK default. For example, an empty IMEI string falls
                    // through to super.
                    if (privacyConfig != null) {
                        String imei = privacyConfig.getDevImei();
                        if (!TextUtils.isEmpty(imei)) {
                            return imei;
                        }
                    }
                    return super.getMediaDeviceImei();
                }

                @Override
                public String getMediaAndroidId() {
                    if (privacyConfig != null) {
                        String androidId = privacyConfig.getAndroidId();
                        if (!TextUtils.isEmpty(androidId)) {
                            return androidId;
                        }
                    }
                    return super.getMediaAndroidId();
                }

                @Override
                public String getMediaDeviceOaId() {
                    if (privacyConfig != null) {
                        String oaid = privacyConfig.getDevOaid();
                        if (!TextUtils.isEmpty(oaid)) {
                            return oaid;
                        }
                    }
                    return super.getMediaDeviceOaId();
                }

                @Override
                public String getMediaMacAddress() {
                    if (privacyConfig != null) {
                        String macAddress = privacyConfig.getMacAddress();
                        if (!TextUtils.isEmpty(macAddress)) {
                            return macAddress;
                        }
                    }
                    return super.getMediaMacAddress();
                }

                @Override
                public List<String> getMediaInstalledPackages() {
                    return super.getMediaInstalledPackages();
                }

                @Override
                public AdLocation getMediaLocation() {
                    if (privacyConfig != null) {
                        privacyConfig.getLocation();
                    }
                    return super.getMediaLocation();
                }

                @Override
                public String getAliBoot() {
                    return super.getAliBoot();
                }

                @Override
                public String getAliUpdate() {
                    return super.getAliUpdate();
                }

                @Override
                public boolean isAllowSDKObtainWifiState() {
                    // Each permission check can only narrow access. A false from the privacy
                    // config returns false, while a true defers to the SDK default rather than
                    // forcing true.
                    if (privacyConfig != null) {
                        if (!privacyConfig.canUseWifiState()) {
                            return false;
                        }
                    }
                    return super.isAllowSDKObtainWifiState();
                }

                @Override
                public boolean isAllowSDKObtainWriteExternal() {
                    if (privacyConfig != null) {
                        if (!privacyConfig.canUseWriteExternal()) {
                            return false;
                        }
                    }
                    return super.isAllowSDKObtainWriteExternal();
                }

                @Override
                public boolean isAllowSDKInstallList() {
                    if (privacyConfig != null) {
                        if (!privacyConfig.canUseAppList()) {
                            return false;
                        }
                    }
                    return super.isAllowSDKInstallList();
                }

                @Override
                public boolean isAllowSDKObtainAndroidId() {
                    if (privacyConfig != null) {
                        if (!privacyConfig.canUseAndroidId()) {
                            return false;
                        }
                    }
                    return super.isAllowSDKObtainAndroidId();
                }

                @Override
                public boolean isAllowSDKObtainOaId() {
                    if (privacyConfig != null) {
                        if (!privacyConfig.canUseOaid()) {
                            return false;
                        }
                    }
                    return super.isAllowSDKObtainOaId();
                }

                @Override
                public boolean isAllowSDKObtainLocation() {
                    if (privacyConfig != null) {
                        if (!privacyConfig.canUseLocation()) {
                            return false;
                        }
                    }
                    return super.isAllowSDKObtainLocation();
                }
            });
        }
        return configBuilder.build();
    }

    /**
     * SDK是否可用，即是否导入SDK到项目中
     */
    public boolean isSdkAvailable() {
        // Reports whether the SDK entry class can be found at runtime, so callers can skip loading
        // when the SDK library is absent.
        if( !ClassUtils.isClassPresent("com.ptg.adsdk.lib.PtgAdSdk")) {
            return false;
        }
        return true;
    }

    public void notifyBidWin(PtgAd ptgAd, Map<String, Object> winMap) {
        try {
            // Nothing is sent unless both the ad and the map are present and the map holds
            // winPrice.
            if (ptgAd == null || winMap == null) {
                return;
            }
            // 胜出价格
            if (winMap.containsKey("winPrice")) {
                int winPrice = (int) winMap.get("winPrice");
                // The second argument is one less than the winning price; winPrice 500 sends (500,
                // 499). A value that is not an Integer throws and is swallowed below.
                ptgAd.notifyBidWin(winPrice, winPrice - 1);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void notifyBidLoss(PtgAd ptgAd, Map<String, Object> lossMap) {
        if (ptgAd == null || lossMap == null) {
            return;
        }
        try {
            AdBidLossReason lossReason = new AdBidLossReason();
            // Reason 1 maps to loss code 1002 and reason 2 to 1003. Any other value, or a missing
            // key, leaves the code unset, but the report is still sent.
            if (lossMap.containsKey("lossReason")) {
                int reason = (int) lossMap.get("lossReason");
                switch (reason) {
                    case 1:
                        lossReason.setLossCode("1002");
                        break;
                    case 2:
                        lossReason.setLossCode("1003");
                        break;
                }
            }
            // 胜出价格
            if (lossMap.containsKey("winPrice")) {
                int winPrice = (int) lossMap.get("winPrice");
                lossReason.setWinPrice(winPrice);
            }
            // Every loss report carries the fixed winning network id 904.
            lossReason.setWinAdnId("904");
            // A report goes out even when the map has neither key; it then carries only the fixed
            // network id.
            ptgAd.notifyBidLoss(lossReason);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
