// Stand-in for the SA alliance ad SDK's the currency of a bid price.
package com.torrotra.sdk.ling.yt.event;

public enum CurrencyEnum {
    CNY
}
