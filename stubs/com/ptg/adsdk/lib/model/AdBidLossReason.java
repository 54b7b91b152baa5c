package com.ptg.adsdk.lib.model;

/**
 * Stand-in for the PTG SDK's loss notice: why the ad lost, the winning price and the winner.
 */
public class AdBidLossReason {
    private String lossCode;
    private int winPrice;
    private String winAdnId;

    public void setLossCode(String lossCode) {
        this.lossCode = lossCode;
    }

    public void setWinPrice(int winPrice) {
        this.winPrice = winPrice;
    }

    public void setWinAdnId(String winAdnId) {
        this.winAdnId = winAdnId;
    }

    @Override
    public String toString() {
        return "lossCode=" + lossCode + " winPrice=" + winPrice + " winAdnId=" + winAdnId;
    }
}
