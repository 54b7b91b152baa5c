// Stand-in for the Ling SDK's ad request, not the vendor's code: the Meishu stand-in's, under the Ling name.
package com.torrotra.sdk.ling.core.ad;

import com.meishu.sdk.core.ad.MsAdSlot;

public class LhAdSlot extends MsAdSlot {
    public static class Builder extends MsAdSlot.Steps<LhAdSlot> {
        public Builder() {
            super(new LhAdSlot());
        }
    }
}
