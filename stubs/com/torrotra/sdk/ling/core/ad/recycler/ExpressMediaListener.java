// Stand-in for the Ling SDK's feed video listener, not the vendor's code.
package com.torrotra.sdk.ling.core.ad.recycler;

public interface ExpressMediaListener {
    void onVideoLoaded();

    void onVideoError(int code, String message);

    void onVideoStart();

    void onVideoPause();

    void onVideoResume();

    void onVideoCompleted();
}
