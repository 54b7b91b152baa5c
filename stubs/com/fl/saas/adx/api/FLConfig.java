package com.fl.saas.adx.api;

/** Stand-in for the FL SDK's config under the name its pre-init FlAdManagerHolder uses: YdConfig, the same SDK. */
public class FLConfig extends com.fl.saas.ydsdk.manager.YdConfig {
}
