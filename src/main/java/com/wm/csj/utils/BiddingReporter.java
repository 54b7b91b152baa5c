package com.wm.csj.utils;

import java.util.Map;

/**
 * Desc: 加载结果回传 (AdLoadResultUtils under the name WMInterstitialLoader calls)
 */
public class BiddingReporter extends AdLoadResultUtils {

    public static void reportBidding(Callback callback, boolean clientBidding, double ecpm, Map<String, Object> mediaExtra) {
        notifyLoaded(callback, clientBidding, ecpm, mediaExtra);
    }
}
