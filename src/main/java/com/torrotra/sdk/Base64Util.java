/*
 * Decodes a Base64 string with Android's default flags and the platform charset, returning an
 * empty string when decoding throws.
 */
package com.torrotra.sdk;

import android.util.Base64;

public class Base64Util {
    public static String decode(String encoded) {
        String result = "";
        try {
            byte[] bytes = Base64.decode(encoded, Base64.DEFAULT);
            result = new String(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
