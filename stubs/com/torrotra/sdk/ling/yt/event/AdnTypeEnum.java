// Stand-in for the SA alliance ad SDK's the winning network's type.
package com.torrotra.sdk.ling.yt.event;

public enum AdnTypeEnum {
    OTHER
}
