// Stand-in for the Ling SDK's splash ad interface, not the vendor's code.
package com.torrotra.sdk.ling.core.ad.splash;

import android.view.ViewGroup;

import com.torrotra.sdk.ling.core.s2s.ISBidding;
import com.torrotra.sdk.ling.core.utils.ResultBean;

public interface ISplashAd extends ISBidding {
    boolean isAdValid();

    ResultBean getData();

    void setInteractionListener(SplashInteractionListener listener);

    void showAd(ViewGroup container);
}
