package com.ptg.adsdk.lib.interf;

import com.ptg.adsdk.lib.model.AdBidLossReason;

/**
 * Stand-in for a loaded PTG ad: its price and the bid result notices.
 */
public interface PtgAd {
    double getEcpm();

    void notifyBidWin(int winPrice, int secondPrice);

    void notifyBidLoss(AdBidLossReason reason);

    void destroy();
}
