package com.pribefen.android.dp;

public final class R {
    private R() {
    }

    public static final class style {
        private style() {
        }
        public static int WmAdTransTheme = 2131887277;
    }
}
