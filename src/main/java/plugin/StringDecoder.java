package plugin;

import com.wm.csj.StringFogDecoder;

/**
 * 字符串解密 (StringFogDecoder under the name ActivityTracker, PluginUpdater and the okserver classes call)
 */
public abstract class StringDecoder extends StringFogDecoder {
}
