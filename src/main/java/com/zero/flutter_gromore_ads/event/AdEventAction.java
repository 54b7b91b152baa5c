/*
 * Defines the action strings stored in AdEvent.action and sent out as the "action" map entry.
 * AdEventHandler compares onAdPresent, onAdExposure, onAdClosed and onAdError by equals() to
 * switch the tracker's ad-active flag.
 */
package com.zero.flutter_gromore_ads.event;

public class AdEventAction {
    public static final String onAdError = "onAdError";
    public static final String onAdLoaded = "onAdLoaded";
    public static final String onAdClicked = "onAdClicked";
    public static final String onAdPresent = "onAdPresent";
    public static final String onAdClosed = "onAdClosed";
    public static final String onAdSkip = "onAdSkip";
    public static final String onAdComplete = "onAdComplete";
    public static final String onAdEcpm = "onAdEcpm";
    public static final String onAdExposure = "onAdExposure";
    public static final String onAdReward = "onAdReward";
    public static final String onAdIntercept = "onAdIntercept";
}
