// Stand-in for the Ling SDK's splash ad, not the vendor's code: the Meishu stand-in's (shows its view in the container
// and calls back exposure), with the Ling SDK's splash interface (its bidding interface and result).
package com.torrotra.sdk.ling.core.ad.splash;

import android.content.Context;

import com.torrotra.sdk.ling.core.utils.ResultBean;

public class SplashAd extends com.meishu.sdk.core.ad.splash.SplashAd implements ISplashAd {
    public SplashAd(Context context, String pid) {
        super(context, pid);
    }

    @Override
    public ResultBean getData() {
        return ResultBean.of(super.getData());
    }
}
