package com.torrotra.sdk.ad.nativead.inner;

import android.view.View;

import com.torrotra.sdk.model.HXErrorInfo;

/**
 * Callbacks of one native ad. A failed exposure is optional to hear.
 */
public interface HXNativeAdInteractionListener {
    void onRenderSuccess(View view, float width, float height);

    void onRenderFail(HXErrorInfo errorInfo);

    void onAdExposed();

    void onAdClicked();

    void onAdClosed();

    default void onAdExposedFailed() {
    }
}
