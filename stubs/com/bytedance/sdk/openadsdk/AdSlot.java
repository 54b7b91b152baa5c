// Stand-in for the ad platform's AdSlot (an ad service, not rebuilt): what an app asks of one slot (code id, the
// sizes it accepts, count, orientation, user, media extra, the mediation slot). The tree reads it under real and
// short names: q/p = express view width/height, u/t = image width/height, w = mediation slot, y = orientation;
// its Builder's g = setCodeId, i = express view size, l = image size, b = ad count, d = load type, q = orientation,
// u = deep-link support, o = mediation slot, a = build.
package com.bytedance.sdk.openadsdk;

import ad.model.AdData;

public class AdSlot {
    private String codeId;
    private int imgAcceptedWidth;
    private int imgAcceptedHeight;
    private float expressViewAcceptedWidth;
    private float expressViewAcceptedHeight;
    private int adCount = 1;
    private int orientation;
    private String userID;
    private String mediaExtra;
    private AdData mediationAdSlot;

    public String getCodeId() {
        return codeId;
    }

    public int getImgAcceptedWidth() {
        return imgAcceptedWidth;
    }

    public int u() {
        return imgAcceptedWidth;
    }

    public int getImgAcceptedHeight() {
        return imgAcceptedHeight;
    }

    public int t() {
        return imgAcceptedHeight;
    }

    public float getExpressViewAcceptedWidth() {
        return expressViewAcceptedWidth;
    }

    public float q() {
        return expressViewAcceptedWidth;
    }

    public float getExpressViewAcceptedHeight() {
        return expressViewAcceptedHeight;
    }

    public float p() {
        return expressViewAcceptedHeight;
    }

    public int getAdCount() {
        return adCount;
    }

    public int y() {
        return orientation;
    }

    public String getUserID() {
        return userID;
    }

    public String getMediaExtra() {
        return mediaExtra;
    }

    public AdData getMediationAdSlot() {
        return mediationAdSlot;
    }

    public AdData w() {
        return mediationAdSlot;
    }

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder g(String codeId) {
            return setCodeId(codeId);
        }

        public Builder setImageAcceptedSize(int width, int height) {
            slot.imgAcceptedWidth = width;
            slot.imgAcceptedHeight = height;
            return this;
        }

        public Builder l(int width, int height) {
            return setImageAcceptedSize(width, height);
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            slot.expressViewAcceptedWidth = width;
            slot.expressViewAcceptedHeight = height;
            return this;
        }

        public Builder i(float width, float height) {
            return setExpressViewAcceptedSize(width, height);
        }

        public Builder b(int adCount) {
            slot.adCount = adCount;
            return this;
        }

        public Builder q(int orientation) {
            slot.orientation = orientation;
            return this;
        }

        public Builder setUserID(String userID) {
            slot.userID = userID;
            return this;
        }

        public Builder setMediaExtra(String mediaExtra) {
            slot.mediaExtra = mediaExtra;
            return this;
        }

        /** Deep-link support: every slot here supports it, so the value changes nothing. */
        public Builder u(boolean supportDeepLink) {
            return this;
        }

        /** The load type (preload or load) only tells the platform's statistics apart. */
        public Builder d(TTAdLoadType loadType) {
            return this;
        }

        public Builder o(AdData mediationAdSlot) {
            slot.mediationAdSlot = mediationAdSlot;
            return this;
        }

        public AdSlot build() {
            return slot;
        }

        public AdSlot a() {
            return build();
        }
    }
}
