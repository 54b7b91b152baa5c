// Stand-in for the WM SDK's ad request: slot id, size, mute, orientation, disabled interactions and extras.
package com.talnobex.common.bean;

import java.util.EnumSet;
import java.util.Map;

public class WMAdSlot {
    public static final String EXT_SPLASH_KEY = "splash";

    public enum Interaction {
        SHAKE, SWIPE, TWIST
    }

    public String slotId;
    public int width;
    public int height;
    public boolean muted;
    public int orientation;
    public final EnumSet<Interaction> disabled = EnumSet.noneOf(Interaction.class);
    public Map<String, Object> ext;

    public static class Builder {
        private final WMAdSlot slot = new WMAdSlot();

        public Builder setSlotId(String slotId) {
            slot.slotId = slotId;
            return this;
        }

        public Builder setAdSize(int width, int height) {
            slot.width = width;
            slot.height = height;
            return this;
        }

        public Builder setMuted(boolean muted) {
            slot.muted = muted;
            return this;
        }

        public Builder setOrientation(int orientation) {
            slot.orientation = orientation;
            return this;
        }

        public Builder disableInteractions(Interaction interaction) {
            slot.disabled.add(interaction);
            return this;
        }

        public Builder setExt(Map<String, Object> ext) {
            slot.ext = ext;
            return this;
        }

        public WMAdSlot builder() {
            return slot;
        }
    }
}
