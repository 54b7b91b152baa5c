// Stand-in for the SA ad SDK's native feed interaction listener.
package com.seldenix.ssp.ad.api.nativead;

public interface SANativeFeedAdInteractionListener {
    void onAdShow();

    void onAdClick();
}
