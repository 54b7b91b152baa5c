package com.wm.csj.utils;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Desc: 回传给聚合的 mediaExtra: the ad's request id, or null without one
 */
public class MediaExtraUtils {
    public static final String REQUEST_ID = "request_id";

    public static Map<String, Object> createMediaExtra(String requestId) {
        if (TextUtils.isEmpty(requestId)) {
            return null;
        }
        Map<String, Object> extra = new HashMap<>();
        extra.put(REQUEST_ID, requestId);
        return extra;
    }

    public static Map<String, Object> buildRequestIdExtra(String requestId) {
        return createMediaExtra(requestId);
    }

    public static Map<String, Object> extract(String requestId) {
        return createMediaExtra(requestId);
    }
}
