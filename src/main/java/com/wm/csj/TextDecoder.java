package com.wm.csj;

/**
 * 字符串解密 (StringFogDecoder under the name WMInitLoader and WMInterstitialLoader call)
 */
public abstract class TextDecoder extends StringFogDecoder {
}
