// Stand-in for the Meishu SDK's splash ad interface, not the vendor's code.
package com.meishu.sdk.core.ad.splash;

import android.view.ViewGroup;

import com.meishu.sdk.core.s2s.ISBidding;
import com.meishu.sdk.core.utils.ResultBean;

public interface ISplashAd extends ISBidding {
    boolean isAdValid();

    ResultBean getData();

    void setInteractionListener(SplashInteractionListener listener);

    void showAd(ViewGroup container);
}
