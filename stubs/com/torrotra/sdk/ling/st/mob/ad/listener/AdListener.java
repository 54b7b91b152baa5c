package com.torrotra.sdk.ling.st.mob.ad.listener;

import com.torrotra.sdk.ling.st.mob.ad.TemplateAd;

/** Stand-in for the Advista SDK's ad listener. */
public interface AdListener {
    void onAdLoaded(TemplateAd ad);

    void onResourceReady();

    void onLoadError(int code, String message);

    void onAdExposure();

    void onAdExposureFailed(int code, String message);

    void onShowError(int code, String message);

    void onAdClicked();

    void onAdSkipped();

    void onAdClosed();
}
