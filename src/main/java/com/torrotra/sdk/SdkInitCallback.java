/*
 * Callback for SDK initialization: success, or failure with a code and message.
 */
package com.torrotra.sdk;

/**
 * SDK初始化回调
 */
public interface SdkInitCallback {
    void onInitSuccess();
    void onInitFailed(int code, String message);
}
