package com.ptg.adsdk.lib.model;

/**
 * Stand-in for the PTG SDK's ad request. A slot id of the form NAME:PRICE bids PRICE (in cents per thousand);
 * any other slot id bids 0.
 */
public class AdSlot {
    private String ptgSlotId;
    private float expressWidth;
    private float expressHeight;
    private String userId;
    private String mediaExtra;
    private boolean selfRender;
    private boolean playMuted;

    public String getPtgSlotId() {
        return ptgSlotId;
    }

    public boolean isSelfRender() {
        return selfRender;
    }

    public String getUserId() {
        return userId;
    }

    public String getMediaExtra() {
        return mediaExtra;
    }

    /** The price the slot id asks for. */
    public int getBidPrice() {
        int colon = ptgSlotId.lastIndexOf(':');
        try {
            return colon < 0 ? 0 : Integer.parseInt(ptgSlotId.substring(colon + 1));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setPtgSlotId(String ptgSlotId) {
            slot.ptgSlotId = ptgSlotId;
            return this;
        }

        public Builder setExpressViewAcceptedDpSize(float width, float height) {
            slot.expressWidth = width;
            slot.expressHeight = height;
            return this;
        }

        public Builder setUserID(String userId) {
            slot.userId = userId;
            return this;
        }

        public Builder setMediaExtra(String mediaExtra) {
            slot.mediaExtra = mediaExtra;
            return this;
        }

        public Builder setSelfRender(boolean selfRender) {
            slot.selfRender = selfRender;
            return this;
        }

        public Builder setPlayMuted(boolean playMuted) {
            slot.playMuted = playMuted;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
