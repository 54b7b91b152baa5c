/*
 * Callback contract for native adapters: each event names the BaseAdAdapter that raised it, and
 * both failure events also pass an HXErrorInfo holding the error code and message.
 */
package com.torrotra.sdk.ad.nativead.inner;

import com.torrotra.sdk.model.HXErrorInfo;
import com.torrotra.sdk.BaseAdAdapter;
import com.torrotra.sdk.AdEventListener;

public interface HXNativeAdapterListener extends AdEventListener {
    @Override
    void onAdLoadSucceed(BaseAdAdapter baseAd);

    @Override
    void onAdLoadFailed(BaseAdAdapter baseAd, HXErrorInfo hinErrorInfo);

    @Override
    void onAdExposed(BaseAdAdapter baseAd);

    @Override
    void onAdExposeFailed(BaseAdAdapter baseAd, HXErrorInfo hinErrorInfo);

    @Override
    void onAdClicked(BaseAdAdapter baseAd);

    @Override
    void onAdClosed(BaseAdAdapter baseAd);

}
