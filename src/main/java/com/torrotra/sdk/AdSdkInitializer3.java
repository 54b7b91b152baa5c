/*
 * Sets up the Octopus ad SDK once through a lazily created singleton. It feeds the SDK device
 * identifiers and a phone-state answer taken from the host's privacy config. init reads the config
 * and context from AdSdkManager and passes in an OctopusAdSdkController whose getters use
 * configured values first and otherwise fall back to the superclass. It then turns direct download
 * off, sets a 5000 ms timeout and, when asked, limits personalized ads.
 */
package com.torrotra.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.torrotra.sdk.config.HXInitConfig;
import com.torrotra.sdk.config.HXPrivacyConfig;
import com.octopus.ad.Octopus;
import com.octopus.ad.OctopusAdSdkController;

public class AdSdkInitializer3 {

    private static AdSdkInitializer3 instance;

    private boolean initialized = false;

    /**
     * The outer null test skips the lock once the instance exists. The inner test stops two
     * threads that both passed the outer test from each creating one.
     */
    public static AdSdkInitializer3 getInstance(){
        if(instance == null){
            synchronized (AdSdkInitializer3.class){
                if(instance == null){
                    instance = new AdSdkInitializer3();
                }
            }
        }
        return instance;
    }

    @SuppressLint("MissingPermission")
    public void init(String appId) {
        // Second and later calls return at once, even with a different appId.
        if(initialized){
            return;
        }
        try {
            HXInitConfig config = AdSdkManager.getInstance().getConfig();
            // Final so the anonymous controller can capture it. It is null when there is no
            // config, and then every override defers to the SDK's own behavior.
            final HXPrivacyConfig privacyConfig;
            if (config != null) {
                privacyConfig = config.getPrivacyConfig();
            } else {
                privacyConfig = null;
            }
            Context context = AdSdkManager.getInstance().getContext();
            Octopus.init(context, appId, new OctopusAdSdkController(){
                @Override
                public String getImei() {
                    final HXPrivacyConfig tempPrivacyConfig = privacyConfig;
                    if(tempPrivacyConfig != null){
                        String imei = tempPrivacyConfig.getDevImei();
                        if(!TextUtils.isEmpty(imei)){
                            return imei;
                        }
                    }
                    return super.getImei();
                }

                @Override
                public String getOaid() {
                    final HXPrivacyConfig tempPrivacyConfig = privacyConfig;
                    if(tempPrivacyConfig != null){
                        String oaid = tempPrivacyConfig.getDevOaid();
                        if(!TextUtils.isEmpty(oaid)){
                            return oaid;
                        }
                    }
                    return super.getOaid();
                }

                @Override
                public boolean isCanUsePhoneState() {
                    final HXPrivacyConfig tempPrivacyConfig = privacyConfig;
                    // Only an explicit refusal forces false. A null config or a permitted state
                    // falls through to the superclass answer.
                    if(tempPrivacyConfig != null)
                        if(!tempPrivacyConfig.canUsePhoneState()) {
                            return false;
                        }
                    return super.isCanUsePhoneState();
                }
            });
            Octopus.setIsDownloadDirect(false);
            Octopus.setTimeout(5000);
            if(privacyConfig != null) {
                int personalizedParam = privacyConfig.getPersonalizedState();
                // Only the value 1 limits personalized ads. Any other value leaves the SDK default
                // in place.
                if(personalizedParam == 1){
                    Octopus.setLimitPersonalAds(true);
                }
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Set after the catch, so an init that threw is still marked done and is not retried.
        initialized = true;
    }
}
