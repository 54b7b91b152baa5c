/*
 * Callback for SDK initialization: a success call, or a failure with numeric code and message.
 */
package com.torrotra.sdk;

public interface SdkInitListener {
    void onInitSuccess();

    void onInitFailed(int code, String message);
}
