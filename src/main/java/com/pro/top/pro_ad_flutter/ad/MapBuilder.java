/*
 * Wraps five key-value pairs in AbstractMap.SimpleEntry objects, in argument order, and returns
 * whatever map EntryMapper.toMap builds from that array; ProUnifiedAd uses it for its load-event
 * extras.
 */
package com.pro.top.pro_ad_flutter.ad;

import java.util.AbstractMap;
import java.util.Map;

public abstract class MapBuilder {

    public static Map buildMap(Object key1, Object value1, Object key2, Object value2, Object key3, Object value3, Object key4, Object value4, Object key5, Object value5) {
        return EntryMapper.toMap(new Map.Entry[]{new AbstractMap.SimpleEntry(key1, value1), new AbstractMap.SimpleEntry(key2, value2), new AbstractMap.SimpleEntry(key3, value3), new AbstractMap.SimpleEntry(key4, value4), new AbstractMap.SimpleEntry(key5, value5)});

      }

}
