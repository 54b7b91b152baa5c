/*
 * Mutable bean of per-source ad request settings, filled through setters and read back by the ad
 * adapters; SplashAdapter.createAdapter, for one, reads adType to choose which adapter class to
 * build.
 */
package com.torrotra.sdk;

import java.util.Map;

public class AdParams2 {
    /**
     * Until a setter runs, every int field reads 0 and every String or Map field reads null; no
     * setter checks ranges or nulls.
     */
    private int sortOrder;

    private String adId;

    private String appKey;

    private String placementId;

    private int showCount;

    private int clickCount;

    private int retryCount;

    private int renderType;

    private int priceFloor;

    private int priority;

    /**
     * Matched against the SdkConstants ad codes in SplashAdapter.createAdapter; a value that
     * matches none of them gets no adapter.
     */
    private int adType;

    private int layoutType;

    /**
     * The setter keeps the caller's map reference and the getter hands out that same reference, so
     * a change made through either side is seen by both.
     */
    private Map<String, Object> extras;

    private int materialType;

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public int getShowCount() {
        return showCount;
    }

    public void setShowCount(int showCount) {
        this.showCount = showCount;
    }

    public int getClickCount() {
        return clickCount;
    }

    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public int getRenderType() {
        return renderType;
    }

    public void setRenderType(int renderType) {
        this.renderType = renderType;
    }

    public int getPriceFloor() {
        return priceFloor;
    }

    public void setPriceFloor(int priceFloor) {
        this.priceFloor = priceFloor;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public int getLayoutType() {
        return layoutType;
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    public Map<String, Object> getExtras() {
        return extras;
    }

    public void setExtras(Map<String, Object> extras) {
        this.extras = extras;
    }


    public int getMaterialType() {
        return materialType;
    }

    public void setMaterialType(int materialType) {
        this.materialType = materialType;
    }

}
