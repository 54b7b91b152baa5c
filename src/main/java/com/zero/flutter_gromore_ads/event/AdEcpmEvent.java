/*
 * Flattens an ad event that carries eCPM data into a map by adding the fields of its EcpmInfo to
 * the base posId, adId and action entries. Either constructor passes posId, and adId if given, up
 * to AdEvent.
 */
package com.zero.flutter_gromore_ads.event;

import ecpm.EcpmInfo;

import java.util.HashMap;

/**
 * 广告ECPM事件
 */
public class AdEcpmEvent extends AdEvent {
    /**
     * Neither constructor checks for null, and toMap reads this with no check, so a null here
     * makes toMap throw NullPointerException.
     */
    protected EcpmInfo ecmpInfo;

    public AdEcpmEvent(String posId, Integer adId, String action, EcpmInfo ecmpInfo) {
        super(posId, adId, action);
        this.ecmpInfo = ecmpInfo;
    }

    public AdEcpmEvent(String posId, String action, EcpmInfo ecmpInfo) {
        super(posId, action);
        this.ecmpInfo = ecmpInfo;
    }

    @Override
    public HashMap<String, Object> toMap() {
        HashMap<String, Object> map = super.toMap();
        // The key is spelled "ecmp", like the field, so whatever reads the map must use that
        // spelling.
        map.put("ecmp", ecmpInfo.getEcpm());
        map.put("channel", ecmpInfo.getChannel());
        map.put("subChannel", ecmpInfo.getSubChannel());
        map.put("sdkName", ecmpInfo.getSdkName());
        map.put("scenarioId", ecmpInfo.getScenarioId());
        map.put("errMsg", ecmpInfo.getErrorMsg());
        map.put("customData", ecmpInfo.getCustomData());
        return map;
    }
}
