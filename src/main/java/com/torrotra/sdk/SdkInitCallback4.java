/*
 * Callback pair through which an initializer reports success, or an error code with a message.
 */
package com.torrotra.sdk;

public interface SdkInitCallback4 {

    /**
     * 初始化成功
     */
    void onInitSuccess();

    /**
     * 初始化失败
     */
    void onInitFailed(int code, String message);
}
