/*
 * Lazily created singleton that initializes the BHAdSdk library at most once successfully and
 * reports the outcome through InitCallback2. init copies the wx app id from AdSdkManager's
 * HXInitConfig, sets the HTTP base, then calls initBH. The initialized flag is set only on a true
 * result, so later calls go straight to onInitSuccess, while a failed attempt can be retried.
 * isSdkAvailable checks for the library by class name, so callers can test for it before touching
 * its classes.
 */
package com.torrotra.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.bravalia.ad.BHAdSdk;
import com.torrotra.sdk.config.HXInitConfig;

public class BaiheSdkManager {
    private static BaiheSdkManager instance;
    private boolean initialized = false;

    public boolean isSdkAvailable() {
        if (!ClassUtils.isClassPresent("com.bravalia.ad.BHAdSdk")) {
            return false;
        }
        return true;
    }

    /**
     * Creates the instance on the first call; the lock and the second null check keep two threads
     * from both constructing it.
     */
    public static BaiheSdkManager getInstance() {
        if (instance == null) {
            synchronized (BaiheSdkManager.class) {
                if (instance == null) {
                    instance = new BaiheSdkManager();
                }
            }
        }
        return instance;
    }

    public void init(final Context context, String touTiaoId, final InitCallback2 callback) {
        // Only a true onInitResult sets this flag, so a repeat call reports success at once
        // without calling the library again.
        if (initialized) {
            if (callback != null) {
                callback.onInitSuccess();
            }
            return;
        }
        try {
            HXInitConfig config = AdSdkManager.getInstance().getConfig();
            // A null config or an empty wx app id skips this setter, and initialization still goes
            // ahead.
            if (config != null) {
                String wxAppId = config.getWxAppId();
                if (!TextUtils.isEmpty(wxAppId)) {
                    BHAdSdk.getInstance().setBHWxAppId(wxAppId);
                }
            }
            // The base address is a fixed value passed through CommonUtils.toHttps before initBH
            // runs.
            BHAdSdk.getInstance().setBHBaseHttp(CommonUtils.toHttps("http://ad.bravalia.com"));
            BHAdSdk.getInstance().initBH(context, touTiaoId, new BHAdSdk.BHInitCallback() {
                @Override
                public void onInitResult(boolean result) {
                    if (result) {
                        initialized = true;
                        if (callback != null) {
                            callback.onInitSuccess();
                        }
                    } else {
                        if (callback != null) {
                            callback.onInitFail(-1, "init fail");
                        }
                    }
                    LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode106 + " onInitResult:" + result);
                }

                @Override
                public void onOaidSuccess() {
                    // do nothing
                }
            });
        } catch (Exception e) {
            // An exception thrown while configuring or starting the library is reported as code -1
            // with the exception's message.
            e.printStackTrace();
            if (callback != null) {
                callback.onInitFail(-1, e.getMessage());
            }
        }
    }
}
