// Stand-in for the UBiX ad SDK's entry point (its class name is probed): a launch with an app id lets ads load.
package com.evvolin.ssp.open;

import android.content.Context;
import android.util.Log;

public class UBiXInitManger {
    private static UBiXInitManger instance;
    static boolean launched;

    public static synchronized UBiXInitManger getInstance(Context context) {
        if (instance == null) {
            instance = new UBiXInitManger();
        }
        return instance;
    }

    public void launchSDK(String appId, UBiXAdSetting setting) {
        launched = appId != null && !appId.trim().isEmpty();
        Log.i("AdNetStub", "ubix launchSDK appId=" + appId + " launched=" + launched);
    }
}
