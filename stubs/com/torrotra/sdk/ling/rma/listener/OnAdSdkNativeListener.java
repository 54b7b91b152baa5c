package com.torrotra.sdk.ling.rma.listener;

import com.torrotra.sdk.ling.rma.manager.center.nati.AdNativeExpress;
import com.torrotra.sdk.ling.rma.manager.model.AdError;

import java.util.List;

/** Stand-in for the AdSdk native ad listener. */
public interface OnAdSdkNativeListener {
    void onAdSucceed(List<AdNativeExpress> nativeAds);
    void onAdFailed(AdError error);
    void onAdRenderSuccess();
    void onAdRenderFailed();
    void onAdExposure();
    void onAdClicked();
    void onAdClose();
}
