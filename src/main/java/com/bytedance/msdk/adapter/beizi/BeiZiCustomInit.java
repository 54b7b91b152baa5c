package com.bytedance.msdk.adapter.beizi;

/**
 * BeiZi custom adapter's mapping of the mediation platform's loss reasons onto BeiZi's: 1 (price too low) stays "1",
 * 10001 (load timeout) becomes "2", any other reason "999".
 */
public class BeiZiCustomInit {

    public static String getLossReason(int lossReason) {
        switch (lossReason) {
            case 1:
                return "1";
            case 10001:
                return "2";
            default:
                return "999";
        }
    }
}
