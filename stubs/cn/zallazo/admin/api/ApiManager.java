// Stand-in for the JZ ad SDK's config requests (an ad service): it logs each request that it is asked to send.
package cn.zallazo.admin.api;

import cn.zallazo.admin.util.ALog;

public class ApiManager {
    public static final String TAG = "JZApiManager";

    public static void requestFile(String appId) {
        ALog.d(TAG, "requestFile " + appId);
    }

    public static void getFInfo(String appId) {
        ALog.d(TAG, "getFInfo " + appId);
    }
}
