/*
 * Declares setting an ErrorCallback and asking whether initialization has completed.
 */
package com.torrotra.sdk;

public interface SdkCallback {
    void setCallback(ErrorCallback callback);

    boolean isInitialized();
}
