// Stand-in for the Ling SDK's bidding interface, not the vendor's code: the Meishu stand-in's, under the Ling name.
package com.torrotra.sdk.ling.core.s2s;

public interface ISBidding extends com.meishu.sdk.core.s2s.ISBidding {
}
