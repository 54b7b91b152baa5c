/*
 * Starts the AdvistaSdk through a lazily created singleton and derives the SDK's privacy settings
 * from the host's HXInitConfig. init3 takes the application from AdSdkManager's context and builds
 * an AdConfig whose permission flags and device identifiers come from HXPrivacyConfig. It then
 * relays the SDK's init callbacks to the caller's listener. Building the config also records
 * whether sensors may be used, which isSensorAllowed reports afterwards.
 */
package com.torrotra.sdk;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.torrotra.sdk.config.HXInitConfig;
import com.torrotra.sdk.config.HXPrivacyConfig;
import com.torrotra.sdk.ling.st.sdk.AdConfig;
import com.torrotra.sdk.jt.sdk.AdvistaSdk;
import com.torrotra.sdk.ling.st.sdk.InitListener;

public class SdkInitializer2 {
    /**
     * Created lazily by getInstance under a class lock and checked again inside the lock, so
     * concurrent first calls produce one instance.
     */
    private static SdkInitializer2 instance;
    private boolean initialized=false;
    /**
     * Defaults to true and changes only when buildAdConfig finds a privacy config, so it reads
     * true before init3 has run.
     */
    private boolean sensorAllowed=true;
    public static SdkInitializer2 getInstance() {
        if(instance==null){
            synchronized (SdkInitializer2.class) {
                if(instance==null){
                    instance = new SdkInitializer2();
                }
            }
        }
        return instance;
    }

    /**
     * After the first call, every call reports success at once without calling init again. A call
     * whose init throws reports failure and leaves initialized unset.
     */
    public void init3(String appId, SdkInitListener listener){
        if(initialized){
            if(listener!=null){
                listener.onInitSuccess();
            }
            return;
        }
        try{
            // A missing context passes a null Application to init. An application context that is
            // not an Application throws ClassCastException, which is reported as failure -1.
            Context ctx = AdSdkManager.getInstance().getContext();
            Application application=null;
            if(ctx!=null){
                Context appctx=ctx.getApplicationContext();
                application= (Application) appctx;
            }
            AdConfig config=buildAdConfig();
            // These callbacks only relay to the listener; neither outcome changes initialized.
            AdvistaSdk.getInstance().init(appId,application,config,new InitListener(){
                public void onInitFailed(int code, String msg) {
                    if(listener!=null){
                        listener.onInitFailed(code,msg);
                    }
                }

                public void onInitSuccess() {
                    if(listener!=null){
                        listener.onInitSuccess();
                    }
                }
            });
        }catch(Exception e){
            e.printStackTrace();
            if(listener!=null){
                listener.onInitFailed(-1,e.getMessage());
            }
            return;
        }
        // Reached as soon as init returns without throwing, whether or not its callbacks have
        // fired yet.
        initialized=true;
    }
    public boolean isSdkPresent(){
        // The SDK counts as present when its entry class can be found by fully qualified name.
        final boolean isSdkPresent= ClassUtils.isClassPresent("com.torrotra.sdk.jt.sdk.AdvistaSdk");
        if(!isSdkPresent){
            return false;
        }
        return true;
    }
    public boolean isSensorAllowed() {
        return sensorAllowed;
    }

    private AdConfig buildAdConfig(){
        try {
            // HXInitConfig or its privacy config may be absent. With no privacy config, every
            // permission flag below returns true and every identifier getter falls back to
            // AdConfig's own default.
            HXInitConfig hxInitConfig=AdSdkManager.getInstance().getConfig();
            final HXPrivacyConfig privacyConfig=hxInitConfig!=null?hxInitConfig.getPrivacyConfig():null;
            if(privacyConfig!=null){
                // sensorAllowed is updated each time a config is built, not when isSensorAllowed
                // is called.
                sensorAllowed=privacyConfig.canUseSensor();
            }
            AdConfig config=new AdConfig() {
                public boolean isDebug() {
                    // Debug mode is always off for this SDK.
                    return false;
                }

                public boolean isCanGetImei() {
                    return privacyConfig==null?true:privacyConfig.canUsePhoneState();
                }

                public boolean isCanGetMac() {
                    return privacyConfig==null?true:privacyConfig.canUseMacAddress();
                }

                public boolean isCanGetAndroidId() {
                    return privacyConfig==null?true:privacyConfig.canUseAndroidId();
                }

                public boolean isCanGetGeo() {
                    return privacyConfig==null?true:privacyConfig.canUseLocation();
                }

                public boolean isCanGetAppList() {
                    return privacyConfig==null?true:privacyConfig.canUseAppList();
                }

                public boolean isCanGetOaid() {
                    return privacyConfig==null?true:privacyConfig.canUseOaid();
                }

                public boolean isCanGetWifiState() {
                    return privacyConfig==null?true:privacyConfig.canUseWifiState();
                }

                @Override
                public String getImei() {
                    return privacyConfig==null?super.getImei():privacyConfig.getDevImei();
                }

                @Override
                public String getMac() {
                    return privacyConfig==null?super.getMac():privacyConfig.getMacAddress();
                }

                @Override
                public String getOaid() {
                    if(privacyConfig==null){
                        return super.getOaid();
                    }
                    String oaid=privacyConfig.getDevOaid();
                    // An empty OAID from the privacy config falls back to the OAID that
                    // AdSdkManager holds.
                    if(TextUtils.isEmpty(oaid)){
                        oaid=AdSdkManager.getInstance().getOaid();
                    }
                    return oaid;
                }
                @Override
                public String getAndroidId() {
                    return privacyConfig==null?super.getAndroidId():privacyConfig.getAndroidId();
                }
                @Override
                public String getGeo() {
                    if(privacyConfig==null){
                        return super.getGeo();
                    }
                    privacyConfig.getLocation();
                    return super.getGeo();
                }

                @Override
                public boolean isUsePersonalRecommend() {
                    if(privacyConfig==null){
                        return super.isUsePersonalRecommend();
                    }
                    // A personalized state of 1 turns personal recommendation off; any other value
                    // keeps AdConfig's default.
                    if(privacyConfig.getPersonalizedState()==1){
                        return false;
                    }
                    return super.isUsePersonalRecommend();
                }
            };
            return config;
        }catch (Exception e){
            e.printStackTrace();
        }
        // Reached only when building throws, and init3 then passes this null config on to init.
        return null;
    }
}
