package com.torrotra.sdk.ling.st.sdk;

/**
 * Stand-in for the Advista SDK's privacy settings: the app overrides what it allows; the defaults share nothing.
 */
public class AdConfig {
    public String getGeo() {
        return null;
    }

    public String getMac() {
        return null;
    }

    public String getAndroidId() {
        return null;
    }

    public String getImei() {
        return null;
    }

    public String getOaid() {
        return null;
    }

    public boolean isUsePersonalRecommend() {
        return true;
    }
}
