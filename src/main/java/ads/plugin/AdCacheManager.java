/*
 * Keeps process-wide lookup tables for loaded ads and their views, keyed by an int that the caller
 * supplies. This lets an object stored during one channel call be found again in a later call. One
 * shared instance comes from getInstance, and each of the three kinds has its own map with put,
 * get and remove.
 */
package ads.plugin;

import android.view.View;

import com.bytedance.sdk.openadsdk.y_2;
import com.torrotra.sdk.ad.icon.HXIconAd;

import java.util.HashMap;
import java.util.Map;

public class AdCacheManager {

    public static AdCacheManager instance;

    public final String TAG = AdCacheManager.class.getSimpleName();

    /**
     * These are raw maps, so keys are boxed Integers and values are cast on read. The typed put
     * methods keep each map to a single value type.
     */
    public final Map ttAds;
    public final Map iconAds;
    public final Map views;

    public AdCacheManager() {
        ttAds = new HashMap();
        iconAds = new HashMap();
        views = new HashMap();
    }

    /**
     * Creates the shared instance on the first call. The method is synchronized, so concurrent
     * first callers receive the same object.
     */
    public static synchronized AdCacheManager getInstance() {
        if (instance == null) {
            synchronized (AdCacheManager.class) {
                instance = new AdCacheManager();
            }
        }
        return instance;
    }

    /**
     * Returns null when nothing is stored under this key.
     */
    public y_2 getTtAd(int hashCode) {
        return (y_2) ttAds.get(hashCode);
    }

    public HXIconAd getIconAd(int hashCode) {
        return (HXIconAd) iconAds.get(hashCode);
    }

    public View getView(int hashCode) {
        return (View) views.get(hashCode);
    }

    public void putTtAd(int hashCode, y_2 ttNativeAd) {
        ttAds.put(hashCode, ttNativeAd);
    }

    public void putIconAd(int hashCode, HXIconAd adHolder) {
        iconAds.put(hashCode, adHolder);
    }

    public void putView(int hashCode, View view) {
        views.put(hashCode, view);
    }

    /**
     * Removes the entry and returns it, or returns null if the key was absent, so a caller can
     * fetch and drop it in one step.
     */
    public y_2 removeTtAd(int hashCode) {
        return (y_2) ttAds.remove(hashCode);
    }

    public HXIconAd removeIconAd(int hashCode) {
        return (HXIconAd) iconAds.remove(hashCode);
    }

    public View removeView(int hashCode) {
        return (View) views.remove(hashCode);
    }
}
