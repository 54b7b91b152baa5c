/*
 * Process-wide cache of RootTouchViewGroup layouts keyed by a view-type string.
 */
package ad.core2;

import com.bravalia.ad.view.RootTouchViewGroup;

import java.util.HashMap;

/**
 * 按key缓存广告根布局
 */
public abstract class RootViewCache {

    /**
     * Raw, public map that allows a null key; put with an existing key replaces the cached view.
     */
    public static HashMap views = new HashMap();

    public static void removeView(String viewType) {
        try {
            views.remove(viewType);
        } catch (Throwable ignore) {
        }
    }

    public static RootTouchViewGroup getView(String viewType) {
        try {
            // Returns null for an unknown key, and also when the stored object is not a
            // RootTouchViewGroup, because the catch swallows the ClassCastException.
            return (RootTouchViewGroup) views.get(viewType);
        } catch (Throwable ignore) {
            return null;
        }
    }

    public static void putView(String viewType, RootTouchViewGroup view) {
        try {
            views.put(viewType, view);
        } catch (Throwable ignore) {
        }
    }
}
