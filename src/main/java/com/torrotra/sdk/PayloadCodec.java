package com.torrotra.sdk;

/**
 * The form of the bodies sent to and received from the config server, and of the cached config: plain JSON text,
 * passed as it is.
 */
public class PayloadCodec {
    public static String encode(String text) {
        return text;
    }

    public static String decode(String text) {
        return text;
    }
}
