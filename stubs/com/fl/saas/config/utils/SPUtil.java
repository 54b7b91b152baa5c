// Stand-in for the FL ad SDK's preference store: its values, kept for the process.
package com.fl.saas.config.utils;

import java.util.concurrent.ConcurrentHashMap;

public class SPUtil {
    private static final SPUtil INSTANCE = new SPUtil();
    private final ConcurrentHashMap<String, String> values = new ConcurrentHashMap<>();

    public static SPUtil getInstance() {
        return INSTANCE;
    }

    public String getString(String key, String defaultValue) {
        return values.getOrDefault(key, defaultValue);
    }

    public void putString(String key, String value) {
        values.put(key, value);
    }
}
