package com.torrotra.sdk.jt.sdk;

/** Stand-in for the second copy of the Advista SDK (network 120): the same API as com.torrotra.sdk.ling.st. */
public class AdvistaSdk extends com.torrotra.sdk.ling.st.sdk.AdvistaSdk {
}
