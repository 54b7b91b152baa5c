// Stand-in for the SA ad SDK's request parameters: the ad position and the accepted sizes.
package com.seldenix.ssp.ad.api;

public class SAAllianceAdParams {
    String posId;
    int imageWidth;
    int imageHeight;
    float expressWidth;
    float expressHeight;

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public void setImageAcceptedWidth(int width) {
        imageWidth = width;
    }

    public void setImageAcceptedHeight(int height) {
        imageHeight = height;
    }

    public void setExpressViewAcceptedWidth(float width) {
        expressWidth = width;
    }

    public void setExpressViewAcceptedHeight(float height) {
        expressHeight = height;
    }
}
