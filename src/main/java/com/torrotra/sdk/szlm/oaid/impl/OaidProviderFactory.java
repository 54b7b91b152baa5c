package com.torrotra.sdk.szlm.oaid.impl;

import android.content.Context;

import com.torrotra.sdk.ErrorCallback;
import com.torrotra.sdk.SdkCallback;

/**
 * Picks the OAID provider for the device. No vendor OAID service is reachable from this SDK, so every device gets
 * the unsupported provider: it says so, and a fetch reports the error.
 */
public class OaidProviderFactory {
    public static SdkCallback create(Context context) {
        return new SdkCallback() {
            @Override
            public void setCallback(ErrorCallback callback) {
                if (callback != null) {
                    callback.onError(new UnsupportedOperationException("OAID is not supported on this device"));
                }
            }

            @Override
            public boolean isInitialized() {
                return false;
            }
        };
    }
}
