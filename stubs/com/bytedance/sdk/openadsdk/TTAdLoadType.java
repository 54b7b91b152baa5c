// Stand-in for the ad platform's TTAdLoadType (an ad service, not rebuilt): whether a load is a preload.
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    PRELOAD, LOAD
}
