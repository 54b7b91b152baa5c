// Stand-in for the WM SDK's string decryptor: it decodes nothing and returns the text as given.
package com.talnobex.appsdkdex.crypt;

public class WMStringFogImpl {
    public String decrypt(String text, String key) {
        return text;
    }
}
