// Stand-in for the BeiZi ad SDK's reward video: loads as BeiZiAd says (then its video is cached); a show plays the
// video through: exposure, completion, the reward, close. It is used up.
package com.beizi.fusion;

import android.app.Activity;
import android.content.Context;

public class RewardedVideoAd extends BeiZiAd {
    private final RewardedVideoAdListener listener;
    private String userId;
    private String extra;

    public RewardedVideoAd(Context context, String spaceId, RewardedVideoAdListener listener, long timeout, int type) {
        super(context, spaceId, timeout);
        this.listener = listener;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void loadAd() {
        used = false;
        request(() -> {
            listener.onRewardedVideoAdLoaded();
            listener.onRewardedVideoCacheSuccess();
        }, listener::onRewardedVideoAdFailedToLoad);
    }

    public boolean isLoaded() {
        return isValid();
    }

    public void showAd(Activity activity) {
        if (!isValid()) {
            listener.onRewardedVideoPlayError();
            return;
        }
        used = true;
        listener.onRewardedVideoAdShown();
        listener.onRewardedVideoComplete();
        listener.onRewarded();
        listener.onRewardedVideoAdClosed();
    }
}
