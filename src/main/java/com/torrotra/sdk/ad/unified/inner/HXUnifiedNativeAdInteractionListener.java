package com.torrotra.sdk.ad.unified.inner;

/**
 * Callbacks of one unified native ad that the publisher renders itself.
 */
public interface HXUnifiedNativeAdInteractionListener {
    void onAdExposed();

    void onAdClicked();

    default void onAdExposedFailed() {
    }
}
