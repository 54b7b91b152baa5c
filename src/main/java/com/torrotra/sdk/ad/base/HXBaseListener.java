package com.torrotra.sdk.ad.base;

import com.torrotra.sdk.model.HXErrorInfo;

/**
 * The publisher's callbacks for one ad: load result, exposure, click and close.
 */
public interface HXBaseListener {
    void onAdLoadSucceed();

    void onAdLoadFailed(HXErrorInfo errorInfo);

    void onAdExposed();

    void onAdExposeFailed(HXErrorInfo errorInfo);

    void onAdClicked();

    void onAdClosed();
}
