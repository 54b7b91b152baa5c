// Stand-in for the SA alliance ad SDK's ad request params.
package com.torrotra.sdk.ling.yt.api;

public class SAAllianceAdParams {
    String posId;
    boolean mute;
    boolean enableShake = true;
    String userId;
    String extraInfo;
    int adCount = 1;
    int imageAcceptedWidth;
    int imageAcceptedHeight;

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void setEnableShake(boolean enableShake) {
        this.enableShake = enableShake;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    public void setImageAcceptedWidth(int width) {
        this.imageAcceptedWidth = width;
    }

    public void setImageAcceptedHeight(int height) {
        this.imageAcceptedHeight = height;
    }
}
