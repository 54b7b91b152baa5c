package com.torrotra.sdk.ad.unified.inner;

import com.torrotra.sdk.model.HXErrorInfo;

import java.util.List;

/**
 * Unified native load result: the loaded ads, or the error.
 */
public interface HXUnifiedNativeAdListener {
    void onAdLoadSucceed(List<HXUnifiedNativeAdData> ads);

    void onAdLoadFailed(HXErrorInfo errorInfo);
}
