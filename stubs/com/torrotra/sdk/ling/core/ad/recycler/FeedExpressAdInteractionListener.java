// Stand-in for the Ling SDK's feed express listener, not the vendor's code: the Meishu stand-in's, under the Ling name.
package com.torrotra.sdk.ling.core.ad.recycler;

public interface FeedExpressAdInteractionListener
        extends com.meishu.sdk.core.ad.recycler.FeedExpressAdInteractionListener {
}
