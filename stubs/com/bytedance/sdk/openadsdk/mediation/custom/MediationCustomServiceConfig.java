// Stand-in for the ad mediation platform's MediationCustomServiceConfig (an ad service, not rebuilt): what the
// platform's console holds for one slot of a custom network, handed to the custom loader's load. The adapters read
// the same values under several names (a, getSpaceId, getSlotId; b, getExtra, getCustomJson).
package com.bytedance.sdk.openadsdk.mediation.custom;

public class MediationCustomServiceConfig {
    private final String appId;
    private final String slotId;
    private final String customAdapterJson;
    private final int biddingType;
    private final boolean expressRender;

    public MediationCustomServiceConfig(String appId, String slotId, String customAdapterJson, int biddingType,
                                        boolean expressRender) {
        this.appId = appId;
        this.slotId = slotId;
        this.customAdapterJson = customAdapterJson;
        this.biddingType = biddingType;
        this.expressRender = expressRender;
    }

    public String getAppId() {
        return appId;
    }

    public String getADNNetworkSlotId() {
        return slotId;
    }

    public String a() {
        return slotId;
    }

    public String getSlotId() {
        return slotId;
    }

    public String getSpaceId() {
        return slotId;
    }

    public String getCustomAdapterJson() {
        return customAdapterJson;
    }

    public String b() {
        return customAdapterJson;
    }

    public String getExtra() {
        return customAdapterJson;
    }

    public String getCustomJson() {
        return customAdapterJson;
    }

    /** 1: client bidding (the adapter reports its price); other values: the console's waterfall price. */
    public int getBiddingType() {
        return biddingType;
    }

    /** For a native slot: express (the network renders the view) or self-render (the app lays out the fields). */
    public boolean isExpressRender() {
        return expressRender;
    }
}
