/*
 * Reports the SDK init outcome: success, or failure with code and message.
 */
package com.torrotra.sdk;

public interface SdkInitCallback3 {

    void onInitSuccess();

    void onInitFail(int code, String message);
}
