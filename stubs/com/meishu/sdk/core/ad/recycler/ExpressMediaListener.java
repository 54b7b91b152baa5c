// Stand-in for the Meishu SDK's feed video listener, not the vendor's code.
package com.meishu.sdk.core.ad.recycler;

public interface ExpressMediaListener {
    void onVideoLoaded();

    void onVideoError(int code, String message);

    void onVideoStart();

    void onVideoPause();

    void onVideoResume();

    void onVideoCompleted();
}
