package com.wm.csj;

/**
 * 字符串解密 (StringFogDecoder under the name WMNativeLoader and WMRewardVideoLoader call)
 */
public abstract class StringDecoder extends StringFogDecoder {
}
