/*
 * Carries one ad request's settings from a Flutter method call to the native ad code. parse reads
 * each argument by name and passes it to the private all-field constructor, while the public
 * no-arg constructor and setters allow building an instance field by field. Most getters return
 * fields as stored, but getAdLogo and getAdBackground strip the file extension through
 * getImageName. getString renders the set fields as indented multi-line text.
 */
package com.pro.top.pro_ad_flutter.model;

import io.flutter.plugin.common.MethodCall;

import java.io.Serializable;
import java.util.Map;

public class AdParams implements Serializable {



    private String logType;
    private String appId;
    private String wechatAppId;
    private String posId;
    private String adId;
    private String adLoaderId;
    /**
     * Width and height are in dp as sent from Flutter; ProUnifiedAd unboxes both when an ad
     * arrives, so they must be non-null by then.
     */
    private Double adWidth;
    private Double adHeight;
    private String adLogo;
    private String adBackground;
    /**
     * Filled from the adScenes argument; ProUnifiedAd passes it to the SDK only when it is
     * non-empty.
     */
    private Map<String, String> scenes;
    private String requestDomain;
    /**
     * Primitive, so an absent argument ends up stored as false rather than null.
     */
    private boolean adShowClose;

    public AdParams() {
    }

    /**
     * Cuts from the last dot onward: "images/logo.png" gives "images/logo", "a.b.c" gives "a.b", a
     * string without a dot comes back unchanged and null gives null. The last dot may also sit in
     * a directory name, as in "dir.v2/logo", which gives "dir".
     */
    private String getImageName(String imagePathWithExtension) {
        if (imagePathWithExtension == null) {
            return null;
        }
        return imagePathWithExtension.contains(".")
                ? imagePathWithExtension.substring(0, imagePathWithExtension.lastIndexOf(".")) : imagePathWithExtension;
    }

    /**
     * Argument names match the fields except adScenes, which fills scenes; a missing argument
     * leaves its field null, and a missing or null adShowClose becomes false.
     */
    public static AdParams parse(MethodCall methodCall) {
        String appId = methodCall.argument("appId");
        String logType = methodCall.argument("logType");
        String wechatAppId = methodCall.argument("wechatAppId");
        String posId = methodCall.argument("posId");
        String adId = methodCall.argument("adId");
        String adLoaderId = methodCall.argument("adLoaderId");
        Double adWidth = methodCall.argument("adWidth");
        Double adHeight = methodCall.argument("adHeight");
        String adLogo = methodCall.argument("adLogo");
        String adBackground = methodCall.argument("adBackground");
        Map<String, String> adScenes = methodCall.argument("adScenes");
        String requestDomain = methodCall.argument("requestDomain");
        Boolean adShowClose = methodCall.argument("adShowClose");
        return new AdParams(appId, logType, wechatAppId, posId, adId, adLoaderId, adWidth, adHeight, adLogo, adBackground,
                adScenes, requestDomain, adShowClose != null && adShowClose);
    }

    /**
     * Returns the stored value without its extension; the raw value stays in the field and is what
     * getString prints.
     */
    public String getAdBackground() {
        return getImageName(adBackground);
    }

    public Double getAdHeight() {
        return adHeight;
    }

    public String getAdId() {
        return adId;
    }

    public String getAdLoaderId() {
        return adLoaderId;
    }

    public String getAdLogo() {
        return getImageName(adLogo);
    }

    public Double getAdWidth() {
        return adWidth;
    }

    public String getAppId() {
        return appId;
    }

    public String getLogType() {
        return logType;
    }

    public String getPosId() {
        return posId;
    }

    public String getRequestDomain() {
        return requestDomain;
    }

    public Map<String, String> getScenes() {
        return scenes;
    }

    /**
     * Builds one tab-indented line per non-null field, each ending in a comma and newline, the
     * last one included; scenes and requestDomain are never printed. With only appId "x" set, the
     * result is an opening brace and newline, a tab, "appId: x, " and a newline, then a closing
     * brace.
     */
    public String getString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{\n");
        if (appId != null) {
            sb.append("\t");
            sb.append("appId: ");
            sb.append(appId);
            sb.append(", ");
            sb.append("\n");
        }
        if (logType != null) {
            sb.append("\t");
            sb.append("logType: ");
            sb.append(logType);
            sb.append(", ");
            sb.append("\n");
        }
        if (wechatAppId != null) {
            sb.append("\t");
            sb.append("wechatAppId: ");
            sb.append(wechatAppId);
            sb.append(", ");
            sb.append("\n");
        }
        if (posId != null) {
            sb.append("\t");
            sb.append("posId: ");
            sb.append(posId);
            sb.append(", ");
            sb.append("\n");
        }
        if (adId != null) {
            sb.append("\t");
            sb.append("adId: ");
            sb.append(adId);
            sb.append(", ");
            sb.append("\n");
        }
        if (adLoaderId != null) {
            sb.append("\t");
            sb.append("adLoaderId: ");
            sb.append(adLoaderId);
            sb.append(", ");
            sb.append("\n");
        }
        if (adWidth != null) {
            sb.append("\t");
            sb.append("adWidth: ");
            sb.append(adWidth);
            sb.append(", ");
            sb.append("\n");
        }
        if (adHeight != null) {
            sb.append("\t");
            sb.append("adHeight: ");
            sb.append(adHeight);
            sb.append(", ");
            sb.append("\n");
        }
        if (adLogo != null) {
            sb.append("\t");
            sb.append("adLogo: ");
            sb.append(adLogo);
            sb.append(", ");
            sb.append("\n");
        }
        if (adBackground != null) {
            sb.append("\t");
            sb.append("adBackground: ");
            sb.append(adBackground);
            sb.append(", ");
            sb.append("\n");
        }
        // Only a true value is printed, so an absent entry reads the same as false.
        if (adShowClose) {
            sb.append("\t");
            sb.append("adShowClose: ");
            sb.append(adShowClose);
            sb.append(", ");
            sb.append("\n");
        }
        sb.append("}");
        return sb.toString();
    }

    public String getWechatAppId() {
        return wechatAppId;
    }

    public boolean isAdShowClose() {
        return adShowClose;
    }

    /**
     * Setters store values unchanged; logo and background keep their extensions until read through
     * their getters.
     */
    public void setAdBackground(String adBackground) {
        this.adBackground = adBackground;
    }

    public void setAdHeight(Double adHeight) {
        this.adHeight = adHeight;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdLoaderId(String adLoaderId) {
        this.adLoaderId = adLoaderId;
    }

    public void setAdLogo(String adLogo) {
        this.adLogo = adLogo;
    }

    public void setAdShowClose(boolean adShowClose) {
        this.adShowClose = adShowClose;
    }

    public void setAdWidth(Double adWidth) {
        this.adWidth = adWidth;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setLogType(String logType) {
        this.logType = logType;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public void setRequestDomain(String requestDomain) {
        this.requestDomain = requestDomain;
    }

    public void setScenes(Map<String, String> scenes) {
        this.scenes = scenes;
    }

    public void setWechatAppId(String wechatAppId) {
        this.wechatAppId = wechatAppId;
    }

    /**
     * Called only by parse; the public no-arg constructor instead leaves every reference field
     * null and adShowClose false.
     */
    private AdParams(String appId, String logType, String wechatAppId, String posId, String adId, String adLoaderId,
                  Double adWidth, Double adHeight, String adLogo, String adBackground, Map<String, String> scenes,
                  String requestDomain,
                  boolean adShowClose) {
        this.appId = appId;
        this.logType = logType;
        this.wechatAppId = wechatAppId;
        this.posId = posId;
        this.adId = adId;
        this.adLoaderId = adLoaderId;
        this.adWidth = adWidth;
        this.adHeight = adHeight;
        this.adLogo = adLogo;
        this.adBackground = adBackground;
        this.scenes = scenes;
        this.requestDomain = requestDomain;
        this.adShowClose = adShowClose;
    }
}
