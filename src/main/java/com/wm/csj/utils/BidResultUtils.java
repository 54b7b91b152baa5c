package com.wm.csj.utils;

import java.util.Map;

/**
 * Desc: 加载结果回传 (AdLoadResultUtils under the name WMRewardVideoLoader calls)
 */
public class BidResultUtils extends AdLoadResultUtils {

    public static void reportAdLoad(Callback callback, boolean clientBidding, double ecpm, Map<String, Object> mediaExtra) {
        notifyLoaded(callback, clientBidding, ecpm, mediaExtra);
    }
}
