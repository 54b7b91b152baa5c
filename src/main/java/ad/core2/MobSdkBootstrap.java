/*
 * Initializes an extra SDK from configuration carried in FunctionConfig's expand string. That
 * string is base64-decoded, then URL-decoded, then parsed as JSON; the "mob" object must hold a
 * non-empty key and secret before the initializer class is created by name and registered. Every
 * failure along the way is swallowed, so init() never throws and simply does nothing.
 */
package ad.core2;

import android.text.TextUtils;

import com.bravalia.ad.BHAdSdk;
import com.bravalia.ad.api.FunctionConfig;
import com.bravalia.ad.custom_ad.http.AESUtil;
import com.bravalia.ad.util.ALog;
import com.bravalia.ad.util.ClassUtil;

import java.net.URLDecoder;

import org.json.JSONObject;

/**
 * 根据expand参数中的mob配置（key与secret）初始化Mob SDK
 */
public abstract class MobSdkBootstrap {

    public static void init() {
        try {
            String expand = FunctionConfig.instance().getExpand();
            if (!TextUtils.isEmpty(expand)) {
                // The decoded bytes become a string in the platform default charset.
                String userinfo = new String(AESUtil.base64Decode(expand));
                // URL decoding runs after base64 decoding, so any '+' in the decoded text becomes
                // a space.
                userinfo = URLDecoder.decode(userinfo, "UTF-8");

                JSONObject json = new JSONObject(userinfo);
                // If there is no "mob" object this returns null, the next call throws, and the
                // outer catch ends init quietly.
                JSONObject mobJson = json.optJSONObject("mob");

                String key = mobJson.optString("key");
                String apiSecrect = mobJson.optString("secret");

                // Both values must be present; a config with only one of them registers nothing.
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(apiSecrect)) {
                    ALog.d("MobThirdSdkInit", key);

                    String clsName = "com.bravalia.ad.mob.MobThirdSdkInit";
                    // The initializer is created by reflection from its class name.
                    ThirdSdkRegistry.register(ClassUtil.createInstanceByClass(clsName));
                    BHAdSdk.getInstance().getContext();
                    // 这里始终抛出NullPointerException，由下面的catch吞掉
                    throw null;
                }
            }
        } catch (Throwable ignore) {
        }
    }
}
