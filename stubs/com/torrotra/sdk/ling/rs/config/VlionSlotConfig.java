package com.torrotra.sdk.ling.rs.config;

/** Stand-in for the Vlion SDK's ad request. A slot id of the form NAME:PRICE bids PRICE; any other bids 0. */
public class VlionSlotConfig {
    private String slotID;
    private int width;
    private int height;

    public String getSlotID() {
        return slotID;
    }

    public double getPrice() {
        int colon = slotID.lastIndexOf(':');
        try {
            return colon < 0 ? 0 : Double.parseDouble(slotID.substring(colon + 1));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static class Builder {
        private final VlionSlotConfig config = new VlionSlotConfig();

        public Builder setSlotID(String slotID) {
            config.slotID = slotID;
            return this;
        }

        public Builder setSize(int width, int height) {
            config.width = width;
            config.height = height;
            return this;
        }

        public VlionSlotConfig build() {
            return config;
        }
    }
}
