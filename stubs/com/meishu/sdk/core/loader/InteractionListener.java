// Stand-in for the Meishu SDK's ad interaction listener, not the vendor's code.
package com.meishu.sdk.core.loader;

public interface InteractionListener {
    void onAdExposure();

    void onAdClicked();

    void onAdClosed();
}
