/*
 * Turns stored strings back into text by passing each one, with a fixed key, to one shared
 * decrypting instance.
 */
package com.wm.csj;

import com.talnobex.appsdkdex.crypt.WMStringFogImpl;

/**
 * 字符串解密
 */
public abstract class StringFogDecoder {

    public static final WMStringFogImpl stringFog = new WMStringFogImpl();

    public static String decode(String content) {
        return stringFog.decrypt(content, "WM");
    }
}
