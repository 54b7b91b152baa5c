/*
 * Lazily created singleton over SharedPreferences obtained from the SDK's context: getPrefs picks
 * the file for a module name, and the typed helpers read or write one key in it, printing and
 * swallowing any error. The helpers ending in 2 all use the base file, because putString2 and
 * getString2 pass null and the float pair passes "", and getPrefs treats both as empty.
 */
package ad.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.zallazo.admin.JZAdSdk;

public class SpStore {
    public static SpStore instance;

    public static SpStore getInstance() {
        if (instance == null) {
            synchronized (SpStore.class) {
                if (instance == null) {
                    instance = new SpStore();
                }
            }
        }
        return instance;
    }


    /**
     * A module name such as "cfg" selects the file "SP_cn.zallazo.admin.cfg"; a null or empty name
     * selects the base file.
     */
    public final SharedPreferences getPrefs(String module_name) {
        if (TextUtils.isEmpty(module_name)) {
            return JZAdSdk.getInstance().getContext().getSharedPreferences("SP_cn.zallazo.admin", Context.MODE_PRIVATE);
        }
        return JZAdSdk.getInstance().getContext().getSharedPreferences("SP_cn.zallazo.admin." + module_name, Context.MODE_PRIVATE);
    }

    public void putString2(String key, String value) {
        putStringIn(null, key, value);
    }

    public String getString2(String key) {
        return getStringIn(null, key);
    }


    public float getFloat2(String key) {
        try {
            // A missing key and any failure both give 0, so a stored 0 cannot be told apart from
            // no value.
            return getPrefs("").getFloat(key, 0);
        } catch (Throwable e) {
            e.printStackTrace();
            return 0;
        }
    }

    //获取字段
    public String getStringIn(String module_name, String key) {
        try {
            // Returns null for a missing key and also when the read throws, e.g. if getContext()
            // returns null.
            return getPrefs(module_name).getString(key, null);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    public void putFloat2(String key, float value) {
        try {
            getPrefs("").edit().putFloat(key, value).apply();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    //存储字段
    public void putStringIn(String module_name, String key, String value) {
        try {
            // apply() updates the in-memory prefs at once and writes to disk in the background,
            // with no result reported.
            getPrefs(module_name).edit().putString(key, value).apply();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
