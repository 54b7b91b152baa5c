// Stand-in for the UBiX ad SDK's reward video: loads as UBiXAd says (then its video is cached); a show plays the
// video through: exposure, start, completion, the reward, close. It is used up.
package com.evvolin.ssp.open.video;

import android.app.Activity;
import android.content.Context;

import com.evvolin.ssp.open.AdError;
import com.evvolin.ssp.open.UBiXAd;

public class UBiXRewardVideoManager extends UBiXAd {
    private UBiXRewardVideoAdListener listener;

    public void loadRewardVideoAd(Context context, String slotId, UBiXRewardVideoAdListener listener) {
        prepare(context, slotId);
        this.listener = listener;
    }

    public void loadAd() {
        request(() -> {
            listener.onAdLoadSucceed();
            listener.onVideoCached();
        }, listener::onError);
    }

    public void showRewardVideo(Activity activity) {
        if (!isValid()) {
            listener.onError(new AdError(40002, "ad is not loaded"));
            return;
        }
        used = true;
        listener.onAdExposed();
        listener.onVideoPlayStarted();
        listener.onVideoPlayCompleted();
        listener.onVideoRewardVerify(true, new UBiXRewardInfo(1));
        listener.onVideoRewarded();
        listener.onAdClosed();
    }
}
