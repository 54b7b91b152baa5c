// Stand-in for the Ling SDK's init config, not the vendor's code: the Meishu stand-in's (the builder's settings and the
// privacy controller, LhAdConfig.CustomController), under the Ling name.
package com.torrotra.sdk.ling.core;

import com.meishu.sdk.core.MSAdConfig;

public class LhAdConfig extends MSAdConfig {
    public static class Builder extends MSAdConfig.Steps<LhAdConfig> {
        public Builder() {
            super(new LhAdConfig());
        }
    }
}
