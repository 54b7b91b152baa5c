// Stand-in for the Ling SDK's feed video listener, not the vendor's code: the Meishu stand-in's, under the Ling name.
package com.torrotra.sdk.ling.core.ad.recycler;

public interface ExpressMediaListener extends com.meishu.sdk.core.ad.recycler.ExpressMediaListener {
}
