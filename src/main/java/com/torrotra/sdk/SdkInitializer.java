/*
 * Initialises the ling rma AdSdk with an app id and a custom privacy controller. The controller's
 * answers come from the HXPrivacyConfig inside AdSdkManager's init config. It falls back to the
 * RichCustomController defaults when no config exists. init takes its context from AdSdkManager
 * and sets a flag, so later calls return at once. isSdkAvailable only checks that the AdSdk class
 * can be found.
 */
package com.torrotra.sdk;

import androidx.annotation.Nullable;

import com.torrotra.sdk.config.HXInitConfig;
import com.torrotra.sdk.config.HXPrivacyConfig;
import com.torrotra.sdk.ling.rma.AdInitConfig;
import com.torrotra.sdk.ling.rma.AdSdk;
import com.torrotra.sdk.ling.rma.RichCustomController;
import com.torrotra.sdk.ling.rma.RichLocationProvider;

import java.util.List;

/**
 * 广告 SDK 初始化
 */
public class SdkInitializer {
    /**
     * Created lazily in getInstance with a double check. The outer test skips locking once the
     * instance is set; the inner test stops two threads that both saw null from creating two
     * instances.
     */
    private static SdkInitializer instance;

    public static SdkInitializer getInstance(){
        if(instance==null){
            synchronized (SdkInitializer.class){
                if(instance==null){
                    instance=new SdkInitializer();
                }
            }
        }
        return instance;
    }

    /**
     * Set after the init attempt even when AdSdk.init threw, so a failed init is never retried.
     */
    private boolean initialized=false;//只初始化一次

    /**
     * The privacy config object is captured when the controller is built. Replacing AdSdkManager's
     * config afterwards does not change what this controller returns.
     */
    private RichCustomController buildCustomController(){
        HXInitConfig initConfig= AdSdkManager.getInstance().getConfig();
        HXPrivacyConfig priVacyConfig = null;
        if(initConfig!=null){
            //灵动的权限控制类
             priVacyConfig = initConfig.getPrivacyConfig();
        }
        // A final copy is needed because the anonymous class can only capture final or effectively
        // final locals.
        HXPrivacyConfig finalPriVacyConfig = priVacyConfig;
        RichCustomController richCustomController = new RichCustomController() {
            @Nullable
            @Override
            public String getMacAddress() {
                // The overrides follow one rule. With a config present, its value is returned as
                // is, including null. Without one, the superclass default is used.
                if(finalPriVacyConfig !=null){
                    return finalPriVacyConfig.getMacAddress();
                }
                return super.getMacAddress();
            }

            @Override
            public boolean isCanUsePhoneState() {
                if(finalPriVacyConfig !=null){
                    return finalPriVacyConfig.canUsePhoneState();
                }
                return super.isCanUsePhoneState();
            }

            @Nullable
            @Override
            public String getDevImei() {
                if(finalPriVacyConfig !=null){
                    return finalPriVacyConfig.getDevImei();
                }
                return super.getDevImei();
            }

            @Nullable
            @Override
            public String getAndroidId() {
                if(finalPriVacyConfig !=null){
                    return finalPriVacyConfig.getAndroidId();
                }
                return super.getAndroidId();
            }

            @Override
            public boolean isCanUseAndroidId() {
                if(finalPriVacyConfig !=null){
                    return finalPriVacyConfig.canUseAndroidId();
                }
                return super.isCanUseAndroidId();
            }

            @Override
            public boolean isCanUseLocation() {
                if(finalPriVacyConfig !=null){
                    return finalPriVacyConfig.canUseLocation();
                }
                return super.isCanUseLocation();
            }

            @Nullable
            @Override
            public RichLocationProvider getLocation() {
                if(finalPriVacyConfig !=null){
                    finalPriVacyConfig.getLocation();
                }
                return super.getLocation();
            }

            @Override
            public boolean isCanUseWifiState() {
                if(finalPriVacyConfig !=null){
                    return finalPriVacyConfig.canUseWifiState();
                }
                return super.isCanUseWifiState();
            }

            @Override
            public boolean isCanUseOaid() {
                if(finalPriVacyConfig !=null){
                    return finalPriVacyConfig.canUseOaid();
                }
                return super.isCanUseOaid();
            }

            @Nullable
            @Override
            public String getDevOaid() {
                if(finalPriVacyConfig !=null){
                    return finalPriVacyConfig.getDevOaid();
                }
                return super.getDevOaid();
            }

            @Override
            public boolean isCanUseAppList() {
                if(finalPriVacyConfig !=null){
                    return finalPriVacyConfig.canUseAppList();
                }
                return super.isCanUseAppList();
            }

            @Nullable
            @Override
            public List<String> getCustomAppList() {
                if(finalPriVacyConfig !=null){
                    return finalPriVacyConfig.getAppList();
                }
                return super.getCustomAppList();
            }

            @Override
            public boolean isCanUseSensor() {
                if(finalPriVacyConfig !=null){
                    return finalPriVacyConfig.canUseSensor();
                }
                return super.isCanUseSensor();
            }

            @Override
            public boolean isLimitPersonalAds() {
                if(finalPriVacyConfig !=null){
                    // Only state 1 forces limiting on. Any other state falls back to the default
                    // rather than returning false.
                    if(finalPriVacyConfig.getPersonalizedState()==1){
                        return true;
                    }
                }
                return super.isLimitPersonalAds();
            }
        };
        return richCustomController;
    }

    public boolean isSdkAvailable(){
        // Only the class name is tested, so this is true whenever AdSdk is bundled, whether or not
        // init has run.
        if(!ClassUtils.isClassPresent("com.torrotra.sdk.ling.rma.AdSdk")){
            return false;
        }
        return true;
    }

    public void init(String appId){
        // appId matters only on the first call. Later calls with a different id are ignored.
        if(initialized){
            return;
        }
        try {
            // The controller is built at init time, so it reflects the config present now.
            // Exceptions from AdSdk.init are printed and swallowed.
            AdSdk.init(AdSdkManager.getInstance().getContext(), new AdInitConfig.Builder().appId(appId)
                    .customController(buildCustomController())
                    .build());
        }catch (Exception e){
            e.printStackTrace();
        }
        initialized=true;
    }


}
