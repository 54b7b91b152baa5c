/*
 * Abstract base for an ad presenter that works for one position id through an AdWrapper, holding
 * one AdLoaderHolder per PosInfoBean in posMap. Subclasses supply load, show and destroy. This
 * class passes pause and resume on to every held loader and releases them all in release2. After
 * release2 the released flag is set and ad is null, so reportError must not run afterwards because
 * it dereferences ad.
 */
package ad.core;

import cn.zallazo.admin.ad.AdWrapper;
import cn.zallazo.admin.ad.bean.AdPlatforms;
import cn.zallazo.admin.api.bean.PosInfoBean;
import cn.zallazo.admin.exception.JZAdError;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class BaseAdPresenter {
    /**
     * Platform names come from the AdPlatforms enum constant names, so subclasses can compare them
     * against plain strings.
     */
    public String channelPlatformName = AdPlatforms.channel.name();
    public AdWrapper ad;
    public String gdtPlatformName = AdPlatforms.gdt.name();
    public String jzPlatformName = AdPlatforms.jz.name();
    /**
     * Maps PosInfoBean keys to AdLoaderHolder values; the casts in release2, resumeAll and
     * pauseAll assume every value is an AdLoaderHolder.
     */
    public Map posMap;
    public String posId;
    public boolean ready;
    public boolean released;
    public List subPosList;
    public String tag;

    public abstract void destroy();

    public abstract void load();

    public abstract void show();

    public BaseAdPresenter(String platformId, AdWrapper adWrapper) {
        this.posId = platformId;
        this.ad = adWrapper;
        this.posMap = new HashMap();
        this.tag = getClass().getSimpleName();
    }

    public boolean isReleased() {
        return this.released;
    }

    /**
     * Marks the presenter released first, then releases each loader, clears the map and drops
     * posId and ad.
     */
    public void release2() {
        this.released = true;
        Map map = this.posMap;
        if (map != null) {
            for (PosInfoBean posAdInfoBean : (Set<PosInfoBean>) map.keySet()) {
                ((AdLoaderHolder) this.posMap.get(posAdInfoBean)).getAdLoader().release();
            }
            // Clearing the map after each loader is released leaves it empty, so later pauseAll or
            // resumeAll calls do nothing.
            this.posMap.clear();
        }
        this.posId = null;
        this.ad = null;
    }

    public void resumeAll() {
        Map map = this.posMap;
        if (map != null && map.size() > 0) {
            for (PosInfoBean posAdInfoBean : (Set<PosInfoBean>) this.posMap.keySet()) {
                ((AdLoaderHolder) this.posMap.get(posAdInfoBean)).getAdLoader().onResumed();
            }
        }
    }

    public void pauseAll() {
        Map map = this.posMap;
        if (map != null && map.size() > 0) {
            for (PosInfoBean posAdInfoBean : (Set<PosInfoBean>) this.posMap.keySet()) {
                ((AdLoaderHolder) this.posMap.get(posAdInfoBean)).getAdLoader().onPaused();
            }
        }
    }

    public List getSubPosList() {
        return this.subPosList;
    }

    public void setSubPosList(List list) {
        this.subPosList = list;
    }

    public boolean isReady() {
        return this.ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public void reportError(String message) {
        // Every failure reported here uses code 10, is logged, and is then passed to the wrapped
        // ad's listener.
        JZAdError adError = new JZAdError(10, message);
        adError.log();
        this.ad.getAd().getAdListener().onAdFailed(adError);
    }
}
