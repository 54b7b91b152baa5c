/*
 * Reads and writes single values in the SDK's private SharedPreferences file, chosen by
 * SdkConstants.configFileName. The typed accessor is picked from the runtime type of the value
 * passed in. Both methods do nothing, or return null, when context is null or when anything
 * throws.
 */
package com.torrotra.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

public class SpUtils {

    /**
     * def is both the fallback and the type selector. A null def or an unsupported type such as
     * Double returns null without reading. A stored value of another type makes the typed getter
     * throw, which is caught, and null is returned.
     */
    public static Object getPreference(Context context, String key, Object def) {
        if (context == null) return null;
        try {
            SharedPreferences prefs = context.getSharedPreferences(SdkConstants.configFileName, Context.MODE_PRIVATE);
            if (prefs == null) return null;
            if (def instanceof Boolean) {
                return prefs.getBoolean(key, (Boolean) def);
            } else if (def instanceof Float) {
                return prefs.getFloat(key, (Float) def);
            } else if (def instanceof Integer) {
                return prefs.getInt(key, (Integer) def);
            } else if (def instanceof Long) {
                return prefs.getLong(key, (Long) def);
            } else if (def instanceof String) {
                return prefs.getString(key, (String) def);
            } else if (def instanceof Set) {
                // The Set is assumed to hold only Strings.
                return prefs.getStringSet(key, (Set<String>) def);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * def is the value to store. A null value or an unsupported type still reaches apply, with no
     * change queued.
     */
    public static void putPreference(Context context, String key, Object def) {
        if (context == null) return;
        try {
            SharedPreferences prefs = context.getSharedPreferences(SdkConstants.configFileName, Context.MODE_PRIVATE);
            if (prefs == null) return;
            SharedPreferences.Editor editor = prefs.edit();
            if (def instanceof Boolean) {
                editor.putBoolean(key, (Boolean) def);
            } else if (def instanceof Float) {
                editor.putFloat(key, (Float) def);
            } else if (def instanceof Integer) {
                editor.putInt(key, (Integer) def);
            } else if (def instanceof Long) {
                editor.putLong(key, (Long) def);
            } else if (def instanceof String) {
                editor.putString(key, (String) def);
            } else if (def instanceof Set) {
                editor.remove(key);
                editor.putStringSet(key, (Set<String>) def);
            }
            // apply updates the in-memory preferences at once and writes to disk asynchronously,
            // with no result reported.
            editor.apply();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
