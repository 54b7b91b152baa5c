package com.torrotra.sdk.ling.fl.saas.adx.api;

/** Stand-in for the FL SDK under the name the HX SDK probes (network 114): the same SDK as com.fl.saas. */
public class FLConfig extends com.fl.saas.ydsdk.manager.YdConfig {
}
