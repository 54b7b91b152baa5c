// Stand-in for the Ling SDK's ad interaction listener, not the vendor's code.
package com.torrotra.sdk.ling.core.loader;

public interface InteractionListener {
    void onAdExposure();

    void onAdClicked();

    void onAdClosed();
}
