package com.torrotra.sdk;

/**
 * The response body, or an error code and message.
 */
public interface ResultCallback {

    void onReceived(String body);
    void onReceived(String errorCode, String message);

}
