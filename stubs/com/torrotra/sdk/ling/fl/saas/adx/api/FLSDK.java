package com.torrotra.sdk.ling.fl.saas.adx.api;

import android.content.Context;

import com.fl.saas.api.AdParams;
import com.fl.saas.api.mixNative.NativeLoadListener;
import com.fl.saas.ydsdk.api.YdSDK;

/** Stand-in for the HX SDK's FL entry point for mixed native ads (network 114): loads once FLConfig is initialized. */
public class FLSDK extends YdSDK {
    public static void loadMixNative(Context context, AdParams params, NativeLoadListener listener) {
        load(FLConfig.getInstance(), context, params, listener);
    }
}
