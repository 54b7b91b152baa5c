/*
 * Holds one ad event record that is filled only through setters and read only through toString,
 * which renders it as a JSON-style object string. Fields that are never set keep Java defaults:
 * zero for the numbers and null for the strings.
 */
package com.torrotra.sdk;

public class AdEventInfo {
    private int channelId;
    private int ecpm;
    private int profit;
    /**
     * Stored as a long but written inside quotes by toString, unlike the other numeric fields.
     */
    private long ts;
    private int eventCode;
    private String reqId;

    private String appId;
    private String spaceId;

    private String channelAppId;
    private String channelSpaceId;

    public AdEventInfo() {

    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setChannelAppId(String channelAppId) {
        this.channelAppId = channelAppId;
    }

    public void setChannelSpaceId(String channelSpaceId) {
        this.channelSpaceId = channelSpaceId;
    }

    public void setReqId(String reqId) {
        this.reqId = reqId;
    }

    public void setSpaceId(String spaceId) {
        this.spaceId = spaceId;
    }

    /**
     * Builds the text by plain concatenation. String fields and ts are wrapped in quotes, while
     * channelId, eventCode, ecpm and profit are bare numbers. An unset appId therefore appears as
     * the quoted word null, and ts 1000 gives "ts":"1000".
     */
    @Override
    public String toString() {
        return "{\"reqId\":\"" + reqId + "\", " + "\"appId\":\"" + appId + "\", " + "\"spaceId\":\"" + spaceId + "\", "
                + "\"channelId\":" + channelId + ", " + "\"channelAppId\":\"" + channelAppId + "\", " + "\"channelSpaceId\":\"" + channelSpaceId + "\", "
                + "\"eventCode\":" + eventCode + ", " + "\"ts\":\"" + ts + "\", " + "\"ecpm\":" + ecpm + ", " + "\"profit\":" + profit + "}";
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public void setEcpm(int ecpm) {
        this.ecpm = ecpm;
    }

    public void setEventCode(int eventCode) {
        this.eventCode = eventCode;
    }

    public void setProfit(int profit) {
        this.profit = profit;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }
}
