// Stand-in for the MR SDK's interstitial listener, not the vendor's code.
package com.torrotra.sdk.mr.ad.interstitial;

import com.torrotra.sdk.mr.model.MRErrorInfo;

public interface MRInterstitialListener {
    void onAdLoadSucceed();

    void onAdLoadFailed(MRErrorInfo errorInfo);

    void onAdExposed();

    void onAdExposeFailed(MRErrorInfo errorInfo);

    void onAdClicked();

    void onAdClosed();
}
