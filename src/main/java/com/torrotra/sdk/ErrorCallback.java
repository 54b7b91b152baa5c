/*
 * Callback with two failure paths: a message-only failure and one carrying the caught exception.
 */
package com.torrotra.sdk;

public interface ErrorCallback {

    void onFailed(String message);
    void onError(Exception error);
}
