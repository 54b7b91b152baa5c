package com.zero.flutter_gromore_ads;

import ads.plugin.SplashAdPlugin;

import io.flutter.plugin.common.EventChannel;

import java.util.Map;

/**
 * The second ad plugin's dispatcher, with the members that its handlers use: the splash handler whose ad the
 * splash page shows, and the events that go to Dart.
 */
public class PluginDelegate {
    private static PluginDelegate instance;

    /**
     * Set by whoever starts a splash load; the handler clears it when its splash ends.
     */
    public SplashAdPlugin splashAdLoad;

    /**
     * Where events go to Dart; events that come while it is null are dropped.
     */
    public EventChannel.EventSink eventSink;

    public static synchronized PluginDelegate getInstance() {
        if (instance == null) {
            instance = new PluginDelegate();
        }
        return instance;
    }

    public void addEvent(Map<String, Object> event) {
        if (eventSink != null) {
            eventSink.success(event);
        }
    }
}
