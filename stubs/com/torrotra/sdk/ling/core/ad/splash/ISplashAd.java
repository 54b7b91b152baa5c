// Stand-in for the Ling SDK's splash ad interface, not the vendor's code: the Meishu stand-in's, with the Ling SDK's
// bidding interface and result.
package com.torrotra.sdk.ling.core.ad.splash;

import com.torrotra.sdk.ling.core.s2s.ISBidding;
import com.torrotra.sdk.ling.core.utils.ResultBean;

public interface ISplashAd extends com.meishu.sdk.core.ad.splash.ISplashAd, ISBidding {
    @Override
    ResultBean getData();
}
