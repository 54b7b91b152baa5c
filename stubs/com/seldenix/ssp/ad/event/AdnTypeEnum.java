// Stand-in for the SA ad SDK's AdnTypeEnum: the ad network that won or lost a bid against this one.
package com.seldenix.ssp.ad.event;

public enum AdnTypeEnum {
    OTHER_ADN
}
