// Stand-in for the UBiX ad SDK's entry point (its class name is probed): launching records the app id and setting.
package com.evvolin.ssp.open;

import android.content.Context;
import android.util.Log;

public class UBiXInitManger {
    private static UBiXInitManger instance;
    private String appId;
    private UBiXAdSetting setting;

    public static synchronized UBiXInitManger getInstance(Context context) {
        if (instance == null) {
            instance = new UBiXInitManger();
        }
        return instance;
    }

    public void launchSDK(String appId, UBiXAdSetting setting) {
        this.appId = appId;
        this.setting = setting;
        Log.i("UBiX", "launchSDK appId=" + appId);
    }
}
