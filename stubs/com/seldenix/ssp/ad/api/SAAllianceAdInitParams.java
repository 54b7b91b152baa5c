// Stand-in for the SA ad SDK's init parameters and their builder.
package com.seldenix.ssp.ad.api;

public class SAAllianceAdInitParams {
    boolean debug;
    boolean enableWeChatMiniProgram;
    String customOaid;
    String oaidCertPem;

    public static class Builder {
        private final SAAllianceAdInitParams params = new SAAllianceAdInitParams();

        public Builder setDebug(boolean debug) {
            params.debug = debug;
            return this;
        }

        public Builder setEnableWeChatMiniProgram(boolean enable) {
            params.enableWeChatMiniProgram = enable;
            return this;
        }

        public Builder setCustomOaid(String oaid) {
            params.customOaid = oaid;
            return this;
        }

        public Builder setOAIDCertPem(String pem) {
            params.oaidCertPem = pem;
            return this;
        }

        public SAAllianceAdInitParams build() {
            return params;
        }
    }
}
