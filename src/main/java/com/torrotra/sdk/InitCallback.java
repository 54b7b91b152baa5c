/*
 * Receives the result of an SDK initialization: success, or failure with code and message.
 */
package com.torrotra.sdk;

public interface InitCallback {
    void onInitSuccess();

    void onInitFailed(int errorCode, String errorMsg);
}
