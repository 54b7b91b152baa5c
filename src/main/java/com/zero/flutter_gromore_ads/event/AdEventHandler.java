/*
 * Single entry point for ad events: it ignores a null event, updates AdInteractionTracker's
 * ad-active flag from the action, and then hands the event's map to PluginDelegate.
 */
package com.zero.flutter_gromore_ads.event;

import com.zero.flutter_gromore_ads.PluginDelegate;
import com.zero.flutter_gromore_ads.utils.AdInteractionTracker;

/**
 * 广告事件处理
 */
public class AdEventHandler {

    /**
     * Volatile so that double-checked locking in getInstance never hands out a half-built
     * instance.
     */
    private static volatile AdEventHandler _instance;

    public static AdEventHandler getInstance() {
        if (_instance == null) {
            synchronized (AdEventHandler.class) {
                if (_instance == null) {
                    _instance = new AdEventHandler();
                }
            }
        }
        return _instance;
    }

    public void sendEvent(AdEvent event) {
        if (event == null) {
            return;
        }
        String action = event.getAction();
        // 核心追踪逻辑：根据事件状态标记广告活跃窗口
        if (AdEventAction.onAdPresent.equals(action) || AdEventAction.onAdExposure.equals(action)) {
            AdInteractionTracker.getInstance().setAdActive(true);
        } else if (AdEventAction.onAdClosed.equals(action) ||
                AdEventAction.onAdError.equals(action)) {
            AdInteractionTracker.getInstance().setAdActive(false);
        }

        // The flag is updated before delivery, so anything that reacts to the event reads the new
        // ad-active state.
        PluginDelegate.getInstance().addEvent(event.toMap());
    }
}
