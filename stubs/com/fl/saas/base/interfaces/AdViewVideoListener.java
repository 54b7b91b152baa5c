// Stand-in for the FL ad SDK's reward video ad listener.
package com.fl.saas.base.interfaces;

import com.fl.saas.config.exception.YdError;

public interface AdViewVideoListener {
    void onVideoReward(double vcValue);

    void onAdClick(String url);

    void onAdClose();

    void onAdFailed(YdError error);

    void onAdShow();

    void onSkipVideo();

    void onVideoCompleted();

    void onVideoPrepared();
}
