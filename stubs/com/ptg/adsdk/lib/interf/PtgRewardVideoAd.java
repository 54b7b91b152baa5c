package com.ptg.adsdk.lib.interf;

import android.app.Activity;
import android.os.Bundle;

import com.ptg.adsdk.lib.model.AdError;

/**
 * Stand-in for a loaded PTG reward video.
 */
public interface PtgRewardVideoAd extends PtgAd {
    void setRewardAdInteractionListener(RewardAdInteractionListener listener);

    void showRewardVideoAd(Activity activity);

    interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError(int code, String message);

        void onSkippedVideo();

        void onRewardVerify(boolean verify, Bundle bundle);

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onRenderError(AdError adError);

        void onVideoProgressUpdate(long current, long duration);
    }
}
