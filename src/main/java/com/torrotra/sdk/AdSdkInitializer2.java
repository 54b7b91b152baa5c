/*
 * Lazily creates one shared initializer that starts the CJMobileAd SDK and reports the outcome
 * through a SdkInitCallback3. init takes the context, config and OAID from AdSdkManager, applies
 * the privacy settings and the logo, then starts the SDK. The isSdkInit flag is set only when the
 * SDK's success callback fires, and from then on later calls report success at once.
 * isSdkAvailable lets callers check that the SDK classes are present before they call init.
 */
package com.torrotra.sdk;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.torrotra.sdk.config.HXInitConfig;
import com.torrotra.sdk.config.HXPrivacyConfig;
import com.torrotra.sdk.ling.CJMobileAd;
import com.torrotra.sdk.ling.listener.CJInitListener;

public class AdSdkInitializer2 {

    private static AdSdkInitializer2 instance;
    private boolean isSdkInit = false;

    public boolean isSdkAvailable() {
        // The answer depends on whether the CJMobileAd class can be found by name, so callers can
        // test for the SDK before they touch its API.
        if (!ClassUtils.isClassPresent("com.torrotra.sdk.ling.CJMobileAd")) {
            return false;
        }
        return true;
    }

    public static AdSdkInitializer2 getInstance() {
        if (instance == null) {
            synchronized (AdSdkInitializer2.class) {
                if (instance == null) {
                    instance = new AdSdkInitializer2();
                }
            }
        }
        return instance;
    }

    public void init(String appId, SdkInitCallback3 callback) {
        // After an init has succeeded, the callback is answered at once and the SDK is not touched
        // again. Until initSuccess fires, every call starts a fresh init.
        if (isSdkInit) {
            if (callback != null) {
                callback.onInitSuccess();
            }
            return;
        }
        try {
            Context context = AdSdkManager.getInstance().getContext();
            HXInitConfig config = AdSdkManager.getInstance().getConfig();
            String oaid = null;
            if (config != null) {
                HXPrivacyConfig privacyConfig = config.getPrivacyConfig();
                if (privacyConfig != null) {
                    CJMobileAd.isCanUseAppList(privacyConfig.canUseAppList());
                    oaid = privacyConfig.getDevOaid();
                }
            }
            // An OAID from the privacy config takes priority; AdSdkManager's OAID is used only
            // when that one is null or empty.
            if (TextUtils.isEmpty(oaid)) {
                oaid = AdSdkManager.getInstance().getOaid();
            }
            if (!TextUtils.isEmpty(oaid) && context != null) {
                CJMobileAd.setOaid(context, oaid);
            }
            // Without a context nothing is initialized and the callback is told of the failure.
            if (context != null) {
                try {
                    // Errors from setting the logo are swallowed so that they cannot stop
                    // initialization.
                    CJMobileAd.setSDKLogo(R.drawable.hx_icon_logo_r);
                } catch (Throwable throwable) {
                }
                // The application context must be an Application, or the cast throws and the catch
                // below reports an init failure.
                CJMobileAd.privacyCompliance((Application) context.getApplicationContext(), true);

                // Every failure path reports code -1; on this path the SDK's own failure text is
                // passed on as the message.
                CJMobileAd.init(context, appId, new CJInitListener() {
                    @Override
                    public void initFailed(String failed) {
                        if (callback != null) {
                            callback.onInitFail(-1, failed);
                        }
                    }

                    @Override
                    public void initSuccess() {
                        isSdkInit = true;
                        if (callback != null) {
                            callback.onInitSuccess();
                        }
                    }
                });
            } else if (callback != null) {
                callback.onInitFail(-1, "context is null");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onInitFail(-1, e.getMessage());
            }
        }
    }
}
