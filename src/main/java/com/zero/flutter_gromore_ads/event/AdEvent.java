/*
 * Holds the common fields of one ad event and turns them into the map that AdEventHandler passes
 * on to PluginDelegate; subclasses call super.toMap() and then add their own keys.
 */
package com.zero.flutter_gromore_ads.event;

import java.util.HashMap;

public class AdEvent {

    private final String posId;
    private final Integer adId;
    private final String action;


    public String getAction() {
        return action;
    }

    public AdEvent(String posId, Integer adId, String action) {
        this.posId = posId;
        this.adId = adId;
        this.action = action;
    }

    public AdEvent(String posId, String action) {
        this.posId = posId;
        // Events built without an ad id still write an "adId" key, with a null value, in toMap.
        this.adId = null;
        this.action = action;
    }

    public HashMap<String, Object> toMap() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("posId", posId);
        map.put("adId", adId);
        map.put("action", action);
        return map;
    }
}
