package com.torrotra.sdk.ad.nativead.inner;

import android.view.View;

/**
 * One loaded native (template) ad: render it, then add its view; the listener hears render, exposure, click and
 * close.
 */
public interface HXNativeAdData {
    void render();

    View getNativeAdView();

    void setInteractionListener(HXNativeAdInteractionListener listener);

    void destroy();
}
