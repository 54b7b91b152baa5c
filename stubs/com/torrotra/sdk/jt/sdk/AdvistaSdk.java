package com.torrotra.sdk.jt.sdk;

/**
 * Stand-in for the second copy of the Advista SDK (network 120): the same API as com.torrotra.sdk.ling.st, with an
 * instance, and so an init state, of its own.
 */
public class AdvistaSdk extends com.torrotra.sdk.ling.st.sdk.AdvistaSdk {
    private static final AdvistaSdk instance = new AdvistaSdk();

    public static AdvistaSdk getInstance() {
        return instance;
    }
}
