package com.pro.top.pro_ad_flutter.ad;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Puts entries into a map in their order; a later entry with the same key wins.
 */
public abstract class EntryMapper {

    public static Map toMap(Map.Entry[] entries) {
        Map map = new LinkedHashMap(entries.length);
        for (Map.Entry entry : entries) {
            map.put(entry.getKey(), entry.getValue());
        }
        return map;
    }
}
