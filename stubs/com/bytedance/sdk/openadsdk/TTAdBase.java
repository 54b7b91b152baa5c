// Part of the ad platform's stand-in (an ad service, not rebuilt): what every loaded ad object has, its mediation
// handle and its media extra (the price that the platform's console gives its code id).
package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.mediation.MediationAdManager;

import java.util.HashMap;
import java.util.Map;

abstract class TTAdBase {
    final AdSlot slot;
    private final MediationAdManager manager = new MediationAdManager();

    TTAdBase(AdSlot slot) {
        this.slot = slot;
        manager.setPrice(TTAdNative.priceOf(slot.getCodeId()));
    }

    public MediationAdManager getMediationManager() {
        return manager;
    }

    public Map<String, Object> getMediaExtraInfo() {
        Map<String, Object> extra = new HashMap<>();
        extra.put("price", TTAdNative.priceOf(slot.getCodeId()));
        return extra;
    }

    public void destroy() {
        manager.destroy();
    }
}
