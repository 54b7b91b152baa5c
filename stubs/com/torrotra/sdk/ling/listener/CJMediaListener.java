// Stand-in for the CJ SDK's native video listener, not the vendor's code.
package com.torrotra.sdk.ling.listener;

public interface CJMediaListener {
    void onVideoInit();

    void onVideoLoading();

    void onVideoReady();

    void onVideoLoaded(int duration);

    void onVideoStart();

    void onVideoPause();

    void onVideoResume();

    void onVideoStop();

    void onVideoCompleted();

    void onVideoError(String code, String message);

    void onVideoClicked();
}
