package com.wm.csj.utils;

import java.util.Map;

/**
 * Desc: 广告位扩展参数; a switch that the slot's extras leave out, or give as no Boolean, stays on
 */
public class SlotExtraUtils {

    public static boolean getBooleanExtra(Map<String, Object> extra, String key) {
        Object value = extra == null ? null : extra.get(key);
        return value instanceof Boolean ? (Boolean) value : true;
    }

    public static boolean getBoolean(Map<String, Object> extra, String key) {
        return getBooleanExtra(extra, key);
    }
}
