// Stand-in for the SA ad SDK's LoseReasonEnum: why this network lost a bid.
package com.seldenix.ssp.ad.event;

public enum LoseReasonEnum {
    PRICE_LOW, LOAD_TIMEOUT
}
