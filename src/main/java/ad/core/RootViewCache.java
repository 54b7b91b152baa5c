/*
 * Process-wide static map from ad object id to its RootTouchViewGroup; each access swallows any
 * Throwable.
 */
package ad.core;

import cn.zallazo.admin.view.RootTouchViewGroup;

import java.util.HashMap;

public abstract class RootViewCache {
    public static HashMap<String, RootTouchViewGroup> groups = new HashMap<>();

    public static void removeGroup(String adObjId) {
        try {
            groups.remove(adObjId);
        } catch (Throwable e) {
        }
    }

    /**
     * Returns null both when no view is stored for the id and when the lookup throws.
     */
    public static RootTouchViewGroup getGroup(String adObjId) {
        try {
            return groups.get(adObjId);
        } catch (Throwable e) {
        }
        return null;
    }

    /**
     * An existing entry for the same id is replaced.
     */
    public static void putGroup(String adObjId, RootTouchViewGroup view) {
        try {
            groups.put(adObjId, view);
        } catch (Throwable e) {
        }
    }
}
