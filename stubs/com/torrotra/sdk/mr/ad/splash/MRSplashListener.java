// Stand-in for the MR SDK's splash listener, not the vendor's code.
package com.torrotra.sdk.mr.ad.splash;

import com.torrotra.sdk.mr.model.MRErrorInfo;

public interface MRSplashListener {
    void onAdLoadSucceed();

    void onAdLoadFailed(MRErrorInfo errorInfo);

    void onAdExposed();

    void onAdExposeFailed(MRErrorInfo errorInfo);

    void onAdClicked();

    void onAdClosed();
}
