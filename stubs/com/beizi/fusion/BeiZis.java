// Stand-in for the BeiZi ad SDK (com.beizi.fusion), not the SDK; its class name is probed. An init with an app id lets
// ads load; the transfer protocol says whether the SDK uses https.
package com.beizi.fusion;

import android.content.Context;
import android.util.Log;

public class BeiZis {
    static boolean initialized;
    private static boolean https;

    public static void init(Context context, String appId, BeiZiCustomController controller) {
        initialized |= appId != null && !appId.trim().isEmpty();
        Log.i("AdNetStub", "beizi init appId=" + appId + " https=" + https);
    }

    public static void setTransferProtocol(boolean https) {
        BeiZis.https = https;
    }
}
