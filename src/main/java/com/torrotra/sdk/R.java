package com.torrotra.sdk;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int hx_icon_logo = 2131165485;
        public static int hx_icon_logo_r = 2131165486;

        private drawable() {
        }
    }
}
