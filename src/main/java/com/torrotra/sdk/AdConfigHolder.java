/*
 * Mutable holder for one ad configuration: a name, an ad id, a timeout, a priority and a list of
 * BidInfo items, each with a plain getter and setter and no checks on the values.
 */
package com.torrotra.sdk;

import java.util.List;

public class AdConfigHolder {

    private String name;
    private String adId;
    private long timeout;
    private int priority;
    private List<BidInfo> items;

    public String getName() {
        return name;
    }

    public String getAdId() {
        return adId;
    }

    public long getTimeout() {
        return timeout;
    }

    public List<BidInfo> getItems() {
        return items;
    }

    public int getPriority() {
        return priority;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through getItems.
     */
    public void setItems(List<BidInfo> items) {
        this.items = items;
    }

}
