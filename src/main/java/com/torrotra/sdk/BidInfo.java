/*
 * Mutable holder for one bid: its level, token, priority, price, status and list of ad source
 * configs. All are set and read through plain accessors, except priority, which has a setter but
 * no getter; clone gives a copy of the object.
 */
package com.torrotra.sdk;

import java.util.List;

public class BidInfo implements Cloneable{

    private int level;
    private String token;
    private int priority;
    private int bidPrice;
    private int status;

    private List<AdSourceConfig> items;

    public void setToken(String token) {
        this.token = token;
    }

    public int getBidPrice() {
        return bidPrice;
    }

    public List<AdSourceConfig> getItems() {
        return items;
    }


    public void setLevel(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

    public String getToken() {
        return token;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setBidPrice(int bidPrice) {
        this.bidPrice = bidPrice;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setItems(List<AdSourceConfig> items) {
        this.items = items;
    }

    /**
     * Object.clone makes a shallow copy, so the clone shares the same items list instance, and
     * changing that list through either object affects both.
     */
    @Override
    public BidInfo clone() throws CloneNotSupportedException {
        return (BidInfo) super.clone();
    }
}
