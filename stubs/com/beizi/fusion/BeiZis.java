// Stand-in for the BeiZi ad SDK (com.beizi.fusion), not the SDK; its class name is probed. init records the app id
// and the app's privacy controller; the transfer protocol says whether the SDK uses https.
package com.beizi.fusion;

import android.content.Context;
import android.util.Log;

public class BeiZis {
    private static String appId;
    private static BeiZiCustomController controller;
    private static boolean https;

    public static void init(Context context, String appId, BeiZiCustomController controller) {
        BeiZis.appId = appId;
        BeiZis.controller = controller;
        Log.i("BeiZi", "init appId=" + appId + " https=" + https);
    }

    public static void setTransferProtocol(boolean https) {
        BeiZis.https = https;
    }
}
