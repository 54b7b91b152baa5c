package com.torrotra.sdk;

/**
 * One channel of a space, as the config gives it. AdConfigManager fills it under the config's names, AdLoader reads
 * it under the adapter parameters' names: channelId is the network code (adType), appId the network's app id (adId),
 * appSecret its token (placementId), spaceId its slot id (appKey), bidType 0 fixed price or 1 bidding (renderType),
 * ecpm the floor price (priceFloor), templateType the ad style (sortOrder).
 */
public class AdSourceConfig {
    private int adType;
    private String adId;
    private String placementId;
    private String appKey;
    private int renderType;
    private int priceFloor;
    private int sortOrder;

    public void setChannelId(int channelId) {
        this.adType = channelId;
    }

    public void setAppId(String appId) {
        this.adId = appId;
    }

    public void setAppSecret(String appSecret) {
        this.placementId = appSecret;
    }

    public void setSpaceId(String spaceId) {
        this.appKey = spaceId;
    }

    public void setBidType(int bidType) {
        this.renderType = bidType;
    }

    public void setEcpm(int ecpm) {
        this.priceFloor = ecpm;
    }

    public void setTemplateType(int templateType) {
        this.sortOrder = templateType;
    }

    public int getAdType() {
        return adType;
    }

    public String getAdId() {
        return adId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getAppKey() {
        return appKey;
    }

    public int getRenderType() {
        return renderType;
    }

    public int getPriceFloor() {
        return priceFloor;
    }

    public int getSortOrder() {
        return sortOrder;
    }
}
