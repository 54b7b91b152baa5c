package com.torrotra.sdk;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Turns a text into a fixed-length id: the hex MD5 of its UTF-8 bytes.
 */
public class StringCipher {
    public static String encode(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
