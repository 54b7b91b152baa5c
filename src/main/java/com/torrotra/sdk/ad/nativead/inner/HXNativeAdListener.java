package com.torrotra.sdk.ad.nativead.inner;

import com.torrotra.sdk.model.HXErrorInfo;

import java.util.List;

/**
 * Native load result: the loaded ads, or the error.
 */
public interface HXNativeAdListener {
    void onAdLoadSucceed(List<HXNativeAdData> ads);

    void onAdLoadFailed(HXErrorInfo errorInfo);
}
