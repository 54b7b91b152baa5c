// Stand-in for the SA ad SDK's CurrencyEnum: the currency of a bid price.
package com.seldenix.ssp.ad.event;

public enum CurrencyEnum {
    CNY
}
