/*
 * Static helpers: a random UUID passed through StringCipher.encode to make unique ids, and an
 * http-to-https URL rewrite gated by AdSdkManager.isUseHttps.
 */
package com.torrotra.sdk;

import java.util.UUID;

public class CommonUtils {
    // 编码失败时返回原始UUID
    public static String generateUniqueId() {
        String uuid = UUID.randomUUID().toString();
        try {
            return StringCipher.encode(uuid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uuid;
    }

    public static String toHttps(String urlString) {
        //检查是否启用https
        try {
            if (AdSdkManager.getInstance().isUseHttps() && urlString.startsWith("http:")) {
                urlString = "https:" + urlString.substring("http:".length());
            }
            return urlString;
        } catch (Exception e) {
        }
        return null;
    }
}
