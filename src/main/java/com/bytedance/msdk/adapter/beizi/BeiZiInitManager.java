package com.bytedance.msdk.adapter.beizi;

import android.content.Context;

import com.beizi.fusion.BeiZiCustomController;
import com.beizi.fusion.BeiZis;

/**
 * Initialises the BeiZi SDK once per process, with the app id of the first call and the SDK's default privacy
 * controller.
 */
public class BeiZiInitManager {
    private static final BeiZiInitManager instance = new BeiZiInitManager();
    private boolean initialized;

    public static BeiZiInitManager getInstance() {
        return instance;
    }

    public synchronized void init(Context context, String appId) {
        if (initialized) {
            return;
        }
        BeiZis.init(context, appId, new BeiZiCustomController());
        initialized = true;
    }
}
