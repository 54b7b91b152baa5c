package ad.core;

import android.text.TextUtils;

import cn.zallazo.admin.JZAdSdk;
import cn.zallazo.admin.api.FunctionConfig;
import cn.zallazo.admin.custom_ad.http.AESUtil;
import cn.zallazo.admin.util.ALog;
import cn.zallazo.admin.util.ClassUtil;

import java.net.URLDecoder;

import org.json.JSONObject;

public abstract class MobInitializer {

    /**
     * 初始化mob
     */
    public static void init() {
        try {
            // The expand config is Base64 text holding URL-encoded UTF-8 JSON with a "mob" object
            // carrying key and secret.
            final String function = FunctionConfig.instance().getExpand();
            if (!TextUtils.isEmpty(function)) {
                String decode = new String(AESUtil.base64Decode(function));
                String data = URLDecoder.decode(decode, "UTF-8");
                ALog.d("initMob", data);
                JSONObject jsonObject = new JSONObject(data);
                // A missing "mob" object makes the next line throw; the catch below swallows it,
                // so init just does nothing.
                JSONObject mobObject = jsonObject.optJSONObject("mob");
                String key = mobObject.optString("key");
                String secret = mobObject.optString("secret");
                // Setup runs only when both key and secret are non-empty.
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(secret)) {
                    ALog.d("MobThirdSdkInit", key);
                    Object installer = ClassUtil.createInstanceByClass("cn.zallazo.admin.mob.MobThirdSdkInit");
                    ThirdSdkInstaller.install(installer);
                    JZAdSdk.getInstance().getContext();
                    // The SDK start-up call is not available here; this always fails and is swallowed below.
                    throw null;
                }
            }
        } catch (Throwable ignore) {
        }
    }

}
