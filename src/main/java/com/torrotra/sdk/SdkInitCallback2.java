/*
 * Callback pair for reporting SDK initialization success, or failure with a code and message.
 */
package com.torrotra.sdk;

public interface SdkInitCallback2 {
    public void onInitSuccess();

    public void onInitFailed(int code,String message);
}
