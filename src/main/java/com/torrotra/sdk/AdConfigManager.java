/*
 * Keeps the single in-memory ad configuration in step with preferences and the server. A cached
 * string in preferences is decoded by PayloadCodec and parsed into an AdConfigHolder of BidInfo
 * spaces, each with a list of AdSourceConfig channels. requestConfig posts to the config endpoint
 * and hands a successful reply to updateConfig, which parses and checks it, then writes both the
 * raw string and an update timestamp back to preferences. getSpaceById and isConfigValid load the
 * cache lazily on first use. isConfigValid compares the stored update time with the config's
 * expiry span, and the requesting flag lets only one request run at a time.
 */
package com.torrotra.sdk;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdConfigManager {
    /**
     * Created lazily by getInstance with double-checked locking; volatile so other threads never
     * see a partly built instance.
     */
    private static volatile AdConfigManager instance;
    /**
     * Set only after a cached config parses; until then getSpaceById and isConfigValid call
     * loadCachedConfig on each use. updateConfig does not set it, so the next lookup reparses the
     * string it just saved.
     */
    private boolean initialized;

    /**
     * Current parsed configuration, or null until a cache load or server update succeeds. Its
     * priority holds the config version and its ad id holds the alternate request URL.
     */
    private AdConfigHolder config;

    /**
     * True while a server request is in flight; set under the instance lock, and cleared by either
     * callback or by the early valid-config exit.
     */
    private volatile boolean requesting = false;

    public static AdConfigManager getInstance() {
        if (instance == null) {
            synchronized (AdConfigManager.class) {
                if (instance == null) {
                    instance = new AdConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * Parses with isSpFirst true, so the cached version is accepted even if it equals the current
     * one. Null, non-string or empty values leave state unchanged. A failed parse sets config to
     * null and leaves initialized false, so the next lookup tries again.
     */
    public void loadCachedConfig() {
        try {
            Object cacheString = SpUtils.getPreference(AdSdkManager.getInstance().getContext(), SdkConstants.configResultKey, "lK5o116GB2qioFT6GwIubu1KDNKRbILXRLAlcaI5MPE=");
            if (cacheString == null) {
                return;
            }
            if (!(cacheString instanceof String)) {
                return;
            }
            String configStr = (String) cacheString;
            if (TextUtils.isEmpty(configStr)) {
                return;
            }
            AdConfigHolder tmp = parseConfig(configStr, true);
            this.config = tmp;
            if (tmp == null) {
                return;
            }
            initialized = true;
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Returns a new holder, or null on empty input, on an unchanged version, or on any exception
     * thrown while decoding or reading. When isSpFirst is false and the reply's positive version
     * equals the current priority, only the update time is refreshed, extending isConfigValid
     * without replacing content. For example, with current 5, a reply of 5 returns null, while 6
     * or 0 is parsed.
     */
    private AdConfigHolder parseConfig(String configString, boolean isSpFirst) {
        if (TextUtils.isEmpty(configString)) {
            return null;
        }
        AdConfigHolder tmp = null;
        try {
            tmp = new AdConfigHolder();

            String d = PayloadCodec.decode(configString);

            JSONObject rootJo = new JSONObject(d);
            int time = 0;
            if (rootJo.has("version")) {
                time = rootJo.optInt("version");
                if (time > 0) {
                    tmp.setPriority(time);
                }
            }
            int currentTime = 0;
            if (this.config != null) {
                currentTime = this.config.getPriority();
            }
            boolean canBeUsed = isSpFirst || time <= 0 || time != currentTime;
            if (!canBeUsed) {
                //版本与当前配置相同：只刷新更新时间，不更新配置内容
                SpUtils.putPreference(AdSdkManager.getInstance().getContext(), SdkConstants.configUpdateTimeKey, System.currentTimeMillis());
                return null;
            }
            tmp.setName(rootJo.optString("appId"));
            tmp.setTimeout(rootJo.optLong("expireTime"));
            // A non-empty cfgUrl is stored as the holder's ad id, and requestConfig later uses it
            // as the request URL.
            if (rootJo.has("cfgUrl")) {
                String configUrlStr = rootJo.optString("cfgUrl");
                if (!TextUtils.isEmpty(configUrlStr)) {
                    tmp.setAdId(configUrlStr);
                }
            }
            tmp.setTimeout(rootJo.optLong("expireTime"));
            JSONArray topChannels = rootJo.optJSONArray("spaces");
            // A config with no spaces is still returned here, but updateConfig rejects it.
            if (topChannels == null || topChannels.length() <= 0) {
                return tmp;
            }
            List<BidInfo> tmpChannels = new ArrayList<BidInfo>();
            for (int i = 0; i < topChannels.length(); i++) {
                BidInfo tmpChannel = new BidInfo();

                // optJSONObject gives null for a non-object entry; the resulting exception is
                // caught below and the whole parse returns null.
                JSONObject tmpAdConfigObject = topChannels.optJSONObject(i);

                tmpChannel.setToken(tmpAdConfigObject.optString("spaceId"));
                tmpChannel.setPriority(tmpAdConfigObject.optInt("adType"));

                tmpChannel.setLevel(tmpAdConfigObject.optInt("profit"));
                tmpChannel.setBidPrice(tmpAdConfigObject.optInt("bidTime"));
                tmpChannel.setStatus(tmpAdConfigObject.optInt("isLog"));
                JSONArray items = tmpAdConfigObject.optJSONArray("channels");
                // A space with no channels is kept, with no items set.
                if (items == null || items.length() <= 0) {
                    tmpChannels.add(tmpChannel);
                    continue;
                }
                List<AdSourceConfig> itemList = new ArrayList<>();
                for (int j = 0; j < items.length(); j++) {
                    AdSourceConfig itemConfig = new AdSourceConfig();
                    JSONObject itemObject = items.optJSONObject(j);
                    itemConfig.setChannelId(itemObject.optInt("channelId"));
                    itemConfig.setAppId(itemObject.optString("appId"));
                    itemConfig.setAppSecret(itemObject.optString("appSecret"));
                    itemConfig.setSpaceId(itemObject.optString("spaceId"));
                    itemConfig.setBidType(itemObject.optInt("bidType"));
                    itemConfig.setEcpm(itemObject.optInt("ecpm"));
                    itemConfig.setTemplateType(itemObject.optInt("templateType"));
                    itemList.add(itemConfig);
                }
                tmpChannel.setItems(itemList);
                tmpChannels.add(tmpChannel);
            }
            tmp.setItems(tmpChannels);
        } catch (Throwable ex) {
            ex.printStackTrace();
            tmp = null;
        }
        return tmp;
    }

    /**
     * With adLevel 0, a still-valid config skips the request; any other level always sends one.
     * version and sdkVersion are added only when a config exists, and its cfgUrl, if set, replaces
     * the default endpoint.
     */
    public void requestConfig(int adLevel) {
        try {
            synchronized (this) {
                if (requesting) {
                    return;
                }
                requesting = true;
            }
            if (adLevel == 0 && isConfigValid()) {
                requesting = false;
                return;
            }
            JSONObject paramsJsonObject = new JSONObject();
            paramsJsonObject.put("appId", AdSdkManager.getInstance().getAppId());
            String mAdStrategyUrl = SdkConstants.apiUrl;
            if (config != null) {
                int version = config.getPriority();
                if (version > 0) {
                    paramsJsonObject.put("version", version);
                }
                String tmpAdConfigUrl = config.getAdId();
                if (!TextUtils.isEmpty(tmpAdConfigUrl)) {
                    mAdStrategyUrl = tmpAdConfigUrl;
                }
                paramsJsonObject.put("sdkVersion", SdkConstants.sdkVersion);
            }
            HttpRequestHelper httpHelper = new HttpRequestHelper();
            // Both callbacks clear the flag. On success updateConfig runs first, so the new config
            // is in place before another request can start.
            httpHelper.postWithCallback(mAdStrategyUrl, paramsJsonObject.toString(), new ResultCallback() {
                @Override
                public void onReceived(String result) {
                    updateConfig(result);
                    requesting = false;
                }

                @Override
                public void onReceived(String errorCode, String errorMessage) {
                    requesting = false;
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Accepts a reply only if it parses and has a non-empty appId and at least one space;
     * otherwise the previous config and the stored string stay as they were. The raw,
     * still-encoded string is saved, so loadCachedConfig can decode it again later.
     */
    public void updateConfig(String configString) {
        try {
            AdConfigHolder tmpConfig = parseConfig(configString, false);
            if (tmpConfig == null) {
                return;
            }
            if (TextUtils.isEmpty(tmpConfig.getName())) {//策略中缺省了应用ID,不合法
                return;
            }
            List<BidInfo> spaces = tmpConfig.getItems();
            if (spaces == null || spaces.isEmpty()) {//策略中缺省了广告位置信息,不合法
                return;
            }
            this.config = tmpConfig;
            // 持久化广告配置信息到文件
            Context context = AdSdkManager.getInstance().getContext();
            SpUtils.putPreference(context, SdkConstants.configResultKey, configString);
            SpUtils.putPreference(context, SdkConstants.configUpdateTimeKey, System.currentTimeMillis());
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Matches spaceId against each space's token and returns clone() of the match rather than the
     * stored entry. Returns null for an empty id, no config or no match.
     */
    public BidInfo getSpaceById(String spaceId) {
        if (!initialized) {
            loadCachedConfig();
        }
        if (config == null) {
            return null;
        }
        if (TextUtils.isEmpty(spaceId)) {
            return null;
        }
        try {
            List<BidInfo> itemList = config.getItems();
            if (itemList == null || itemList.isEmpty()) {
                return null;
            }
            for (BidInfo space : itemList) {
                if (spaceId.equals(space.getToken())) {
                    return space.clone();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }


    /**
     * Returns false without a config. Otherwise true while the millisecond age of the stored
     * update time is below expireTime. For example, expireTime 3600000 with an update 1000000 ms
     * ago gives true. With no stored time the default is 0, so the age is the whole current clock
     * value.
     */
    public boolean isConfigValid() {
        if (!initialized) {
            loadCachedConfig();
        }
        if (config == null) {
            return false;
        }
        long validTime = config.getTimeout();
        Context context = AdSdkManager.getInstance().getContext();
        long lastUpdateTime = (long) SpUtils.getPreference(context, SdkConstants.configUpdateTimeKey, 0L);
        long currentTime = System.currentTimeMillis();
        return currentTime - lastUpdateTime < validTime;
    }


}
