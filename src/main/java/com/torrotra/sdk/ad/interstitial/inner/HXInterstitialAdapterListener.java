/*
 * Callback contract for interstitial adapters: each event names the BaseAdAdapter that raised it,
 * and the load and expose failures also carry an HXErrorInfo describing the error.
 */
package com.torrotra.sdk.ad.interstitial.inner;

import com.torrotra.sdk.model.HXErrorInfo;
import com.torrotra.sdk.BaseAdAdapter;
import com.torrotra.sdk.AdEventListener;

public interface HXInterstitialAdapterListener extends AdEventListener {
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
