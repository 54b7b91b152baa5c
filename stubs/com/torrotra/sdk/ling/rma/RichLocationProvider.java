package com.torrotra.sdk.ling.rma;

/** Stand-in for the AdSdk location that the privacy controller may hand in. */
public class RichLocationProvider {
}
