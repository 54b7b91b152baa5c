package com.wm.csj.utils;

import java.util.Map;

/**
 * Desc: 加载结果回传: the media extra first, then the load success, with the price under client bidding
 */
public class AdLoadResultUtils {

    /**
     * What the loaders' base already answers with.
     */
    public interface Callback {
        void setMediaExtraInfo(Map<String, Object> mediaExtraInfo);

        void callLoadSuccess();

        void callLoadSuccess(double price);
    }

    public static void notifyLoaded(Callback callback, boolean clientBidding, double ecpm, Map<String, Object> mediaExtra) {
        if (mediaExtra != null) {
            callback.setMediaExtraInfo(mediaExtra);
        }
        if (clientBidding) {
            callback.callLoadSuccess(ecpm);
        } else {
            callback.callLoadSuccess();
        }
    }
}
