// Stand-in for the ad platform's init config, which the tree names only n_2 (an ad service, not rebuilt), built
// with n_2.b_2: b = app id, d = build. The other settings (n = use mediation, f = data, a and k = switches,
// e = the privacy controller) change nothing in the stand-in.
package com.bytedance.sdk.openadsdk;

public class n_2 {
    private String appId;

    public String getAppId() {
        return appId;
    }

    public static class b_2 {
        private final n_2 config = new n_2();

        public b_2 b(String appId) {
            config.appId = appId;
            return this;
        }

        public b_2 n(boolean useMediation) {
            return this;
        }

        public b_2 f(String data) {
            return this;
        }

        public b_2 a(boolean value) {
            return this;
        }

        public b_2 k(boolean value) {
            return this;
        }

        public b_2 e(w_2 customController) {
            return this;
        }

        public n_2 d() {
            return config;
        }
    }
}
