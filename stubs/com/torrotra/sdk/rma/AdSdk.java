package com.torrotra.sdk.rma;

/** Stand-in for the second copy of the AdSdk SDK (network 116): the same API as com.torrotra.sdk.ling.rma. */
public class AdSdk extends com.torrotra.sdk.ling.rma.AdSdk {
}
