package com.torrotra.sdk.ad.unified.inner;

/**
 * Base of each network's unified native ad; a network without a button text leaves it null.
 */
public abstract class HXUnifiedBaseNativeAdData implements HXUnifiedNativeAdData {
    @Override
    public String getActionButtonText() {
        return null;
    }
}
