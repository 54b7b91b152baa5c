/*
 * Mutable bean describing an app offered by an ad: its name, developer, version, package size,
 * permission and privacy texts or links, and extra values. Each private field has a plain getter
 * and setter with no checks, so every reference field is null and the size is 0 until set.
 */
package ad.model;

import java.util.Map;

public class AppInfo2 {

    private String appName;
    private String authorName;
    /**
     * Held as a long, so sizes above Integer.MAX_VALUE bytes (about 2 GB) still fit.
     */
    private long packageSizeBytes;
    private String functionDescUrl;
    private String permissionsUrl;
    private String privacyAgreement;
    private String versionName;
    /**
     * Holds the caller's own map object, because setPermissionsMap does not copy it, so later
     * changes to that map show up here.
     */
    private Map<String, String> permissionsMap;
    private Map<String, Object> appInfoExtra;
    private String regUrl;
    /**
     * Returns the stored map itself, so callers can change its entries in place.
     */
    public Map<String, Object> getAppInfoExtra() {
        return appInfoExtra;
    }

    public String getAppName() {
        return appName;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getFunctionDescUrl() {
        return functionDescUrl;
    }

    public long getPackageSizeBytes() {
        return packageSizeBytes;
    }

    public Map<String, String> getPermissionsMap() {
        return permissionsMap;
    }

    public String getPermissionsUrl() {
        return permissionsUrl;
    }

    public String getPrivacyAgreement() {
        return privacyAgreement;
    }

    public String getRegUrl() {
        return regUrl;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setAppInfoExtra(Map<String, Object> appInfoExtra) {
        this.appInfoExtra = appInfoExtra;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public void setFunctionDescUrl(String functionDescUrl) {
        this.functionDescUrl = functionDescUrl;
    }

    public void setPackageSizeBytes(long packageSizeBytes) {
        this.packageSizeBytes = packageSizeBytes;
    }

    public void setPermissionsMap(Map<String, String> permissionsMap) {
        this.permissionsMap = permissionsMap;
    }

    public void setPermissionsUrl(String permissionsUrl) {
        this.permissionsUrl = permissionsUrl;
    }

    public void setPrivacyAgreement(String privacyAgreement) {
        this.privacyAgreement = privacyAgreement;
    }

    public void setRegUrl(String regUrl) {
        this.regUrl = regUrl;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
