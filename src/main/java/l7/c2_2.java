package l7;

import com.wm.csj.StringFogDecoder;

/**
 * 字符串解密 (StringFogDecoder under the name AppInstalledUtil and InstalledInfo call)
 */
public abstract class c2_2 {
    public static String a(String content) {
        return StringFogDecoder.decode(content);
    }
}
