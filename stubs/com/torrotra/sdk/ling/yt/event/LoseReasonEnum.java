// Stand-in for the SA alliance ad SDK's why a bid lost.
package com.torrotra.sdk.ling.yt.event;

public enum LoseReasonEnum {
    OTHER, PRICE_LOW, LOAD_TIMEOUT
}
