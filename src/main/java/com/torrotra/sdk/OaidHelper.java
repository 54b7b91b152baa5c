/*
 * Static helpers over an OAID provider built by OaidProviderFactory for the given context. Each
 * call creates a new provider: initOaid logs its class name and registers the callback, while
 * isOaidSupported returns its isInitialized result.
 */
package com.torrotra.sdk;

import android.content.Context;

import com.torrotra.sdk.szlm.oaid.impl.OaidProviderFactory;

public final class OaidHelper {
    public static void initOaid(Context context, ErrorCallback callback) {
        SdkCallback sdkCallback = OaidProviderFactory.create(context);
        OaidLogger.log("OAID implements class: " + sdkCallback.getClass().getName());
        sdkCallback.setCallback(callback);
    }
    public static boolean isOaidSupported(Context context) {
        SdkCallback sdkCallback = OaidProviderFactory.create(context);
        return sdkCallback.isInitialized();
    }
}
