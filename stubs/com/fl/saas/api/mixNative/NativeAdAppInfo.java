// Stand-in for the FL ad SDK's app details of a download ad.
package com.fl.saas.api.mixNative;

public interface NativeAdAppInfo {
    String getAppName();

    String getPublisher();

    String getFunctionUrl();

    String getAppPermissionUrl();

    String getAppPrivacyUrl();

    String getAppVersion();
}
