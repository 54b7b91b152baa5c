/*
 * Reports a blocked request, with its source, URL and reason, as an onAdIntercept event whose
 * posId is fixed and whose adId is null.
 */
package com.zero.flutter_gromore_ads.event;

import java.util.HashMap;

public class AdInterceptEvent extends AdEvent {

    /**
     * 触发拦截的上报来源
     */
    private final String sender;

    /**
     * 触发拦截的上报URL
     */
    private final String url;

    /**
     * 拦截的原因
     */
    private final String reason;

    public AdInterceptEvent(String sender, String url,
                            String reason) {
        // Every intercept event carries posId "100" and no ad id, whatever the source.
        super("100", AdEventAction.onAdIntercept);
        this.sender = sender;
        this.url = url;
        this.reason = reason;
    }

    @Override
    public HashMap<String, Object> toMap() {
        HashMap<String, Object> map = super.toMap();
        map.put("sender", sender);
        map.put("url", url);
        map.put("reason", reason);
        return map;
    }
}
