package com.torrotra.sdk;

/**
 * Body alone, or body together with its content type.
 */
public interface ResultCallback {

    void onReceived(String body);
    void onReceived(String contentType, String body);

}
