/*
 * Runnable that calls RcSdk.b() and then initializes AdSdkManager, but only when RcSdk.a() returns
 * false.
 */
package app.init;

import cn.zallazo.admin.base.ad.RcSdk;

import sdk.AdSdkManager;

public final class SdkInitTask implements Runnable {

    @Override
    public final void run() {
        if (!RcSdk.a()) {
            RcSdk.b();
            AdSdkManager.getInstance().initialize();
        }
    }

}
