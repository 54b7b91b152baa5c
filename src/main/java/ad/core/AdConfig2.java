/*
 * Keeps SDK-wide static configuration: two tables keyed by the same eight error codes, one giving
 * a message text and one giving a single-digit category string. It also keeps endpoint URLs that
 * init derives from a caller-supplied base URL and the SDK app id. init must run before the URL
 * getters return anything but null; only baseUrl has a default.
 */
package ad.core;

import android.text.TextUtils;

import cn.zallazo.admin.JZAdSdk;
import cn.zallazo.admin.api.ApiManager;

import java.util.HashMap;

public abstract class AdConfig2 {


    public static HashMap<String, String> errorMessages = new HashMap<>();
    public static HashMap<String, String> errorCodes = new HashMap<>();

    static {
        //初始化接口失败或者返回为空
        errorMessages.put("10001", "初始化接口失败或者返回为空");
        //请求广告时，初始化未完成
        errorMessages.put("10004", "请求广告时，初始化未完成");
        //没有添加 wx appid
        errorMessages.put("10002", "没有添加 wx appid");
        //没有调用初始化方法，或者没有传入 appId
        errorMessages.put("10003", "没有调用初始化方法，或者没有传入 appId");
        // Code 10005 has an empty message, unlike the other seven codes.
        errorMessages.put("10005", "");
        //用户使用的posid，与 初始化接口返回的配置不匹配
        errorMessages.put("20001", "用户使用的posid，与 初始化接口返回的配置不匹配");

        //图片素材错误，不能正常加载
        errorMessages.put("20002", "图片素材错误，不能正常加载");
        //没有匹配到广告渠道
        errorMessages.put("20003", "没有匹配到广告渠道");


        // Uses the same eight keys as errorMessages, each mapped to a single-digit string, such as
        // "1" for 10001 or "3" for 20002.
        errorCodes.put("10001", "1");
        errorCodes.put("10004", "2");
        errorCodes.put("10003", "2");
        errorCodes.put("10002", "4");
        errorCodes.put("10005", "1");

        errorCodes.put("20001", "2");
        errorCodes.put("20003", "2");
        errorCodes.put("20002", "3");

    }

    /**
     * Returns the live static map, so any change a caller makes is seen everywhere.
     */
    public static HashMap<String, String> getErrorMessages() {
        return errorMessages;
    }

    public static HashMap<String, String> getErrorCodes() {
        return errorCodes;
    }

    public static String infoConfigUrl;
    public static String noticeUrl;
    public static String baseUrl = "https://ad.adserver.example";

    public static String getInfoConfigUrl() {
        return infoConfigUrl;
    }

    public static String getNoticeUrl() {
        return noticeUrl;
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    public static String keenValueUrl;

    public static String getKeenValueUrl() {
        return keenValueUrl;
    }

    public static void init(String init_url) {
        // A null or empty URL leaves every field untouched, and the config requests below are not
        // made.
        if (TextUtils.isEmpty(init_url)) return;
        String appId = JZAdSdk.getInstance().getAppId();
        if (!init_url.endsWith("/")) {
            infoConfigUrl = init_url + "/infoConfig/" + appId;
            noticeUrl = init_url + "/notice/" + appId;
            if(init_url.contains("ad.jzon")){
                keenValueUrl = "https://ad.adserver.example/keenValue/" + appId;
            }else{
                keenValueUrl = init_url + "/keenValue/" + appId;
            }
        } else {
            infoConfigUrl = init_url + "infoConfig/" + appId;
            noticeUrl = init_url + "notice/" + appId;
            if(init_url.contains("ad.jzon")){
                keenValueUrl = "https://ad.adserver.example/keenValue/" + appId;
            }else{
                keenValueUrl = init_url + "keenValue/" + appId;
            }
        }

        // baseUrl keeps the caller's text as given, including any trailing slash, unless that text
        // contains "ad.jzon".
        if(init_url.contains("ad.jzon")){
            baseUrl = "https://ad.adserver.example";
        }else{
            baseUrl = init_url;
        }

        //请求配置
        ApiManager.requestFile(appId);
        ApiManager.getFInfo(appId);
    }
}
