package com.huawei.hms.baselegacyapi;

public final class R {
    private R() {
    }

    public static final class color {
        public static int emui_color_gray_1 = 2131034249;
        public static int emui_color_gray_10 = 2131034250;
        public static int emui_color_gray_7 = 2131034251;

        private color() {
        }
    }

    public static final class id {
        public static int enable_service_text = 2131231066;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_endisable_service = 2131427360;

        private layout() {
        }
    }

    public static final class string {
        public static int hms_apk_not_installed_hints = 2131820744;
        public static int hms_bindfaildlg_message = 2131820745;
        public static int hms_bindfaildlg_title = 2131820746;
        public static int hms_confirm = 2131820747;
        public static int hms_is_spoof = 2131820748;
        public static int hms_spoof_hints = 2131820750;

        private string() {
        }
    }

    public static final class style {
        public static int Base_Translucent = 2131886370;

        private style() {
        }
    }
}
