// Stand-in for the Ling SDK's bidding interface, not the vendor's code.
package com.torrotra.sdk.ling.core.s2s;

import java.util.Map;

public interface ISBidding {
    void sendWinNotification(Map<String, Object> info);

    void sendLossNotification(Map<String, Object> info);
}
