package com.torrotra.sdk.ling.fl.saas.adx.api;

/**
 * Stand-in for the FL SDK under the name the HX SDK probes (network 114): the com.fl.saas SDK's API, with an app id of
 * its own, which FLSpread, FLInterstitial, FLVideo and FLSDK check.
 */
public class FLConfig extends com.fl.saas.ydsdk.manager.YdConfig {
    private static final FLConfig INSTANCE = new FLConfig();

    public static FLConfig getInstance() {
        return INSTANCE;
    }
}
