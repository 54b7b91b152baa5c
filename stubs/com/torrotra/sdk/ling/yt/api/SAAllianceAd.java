// Stand-in for the SA alliance ad SDK's ad object of an Activity: loads each format and shows what it loaded. A load
// answers on the main looper: before a successful init it fails (30000), with a blank position id too (30001); else
// the ad (for a feed, the requested count) is handed on and its resources are reported loaded. Bid results are
// logged under the tag "AdNetStub".
package com.torrotra.sdk.ling.yt.api;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.torrotra.sdk.ling.yt.api.expressfeed.SAExpressFeedAd;
import com.torrotra.sdk.ling.yt.api.expressfeed.SAExpressFeedAdLoadListener;
import com.torrotra.sdk.ling.yt.api.interstitial.SAInterstitialAd;
import com.torrotra.sdk.ling.yt.api.interstitial.SAInterstitialAdLoadListener;
import com.torrotra.sdk.ling.yt.api.reward.SARewardVideoAd;
import com.torrotra.sdk.ling.yt.api.reward.SARewardVideoAdLoadListener;
import com.torrotra.sdk.ling.yt.api.splash.SASplashAd;
import com.torrotra.sdk.ling.yt.api.splash.SASplashAdLoadListener;
import com.torrotra.sdk.ling.yt.event.AdnTypeEnum;
import com.torrotra.sdk.ling.yt.event.CurrencyEnum;
import com.torrotra.sdk.ling.yt.event.LoseReasonEnum;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

public class SAAllianceAd {
    private final Activity activity;
    private String posId;
    private SASplashAd splashAd;
    private SAInterstitialAd interstitialAd;
    private SARewardVideoAd rewardVideoAd;

    SAAllianceAd(Activity activity) {
        this.activity = activity;
    }

    /** Posts the load: onError for a blank position id, else onLoaded then onResourceLoad. */
    private void load(SAAllianceAdParams params, BiConsumer<Integer, String> onError, Runnable onLoaded,
                      Runnable onResourceLoad) {
        posId = params.posId;
        SAAllianceAdSdk.MAIN.post(() -> {
            if (!SAAllianceAdSdk.initialized) {
                onError.accept(30000, "sdk is not initialized");
                return;
            } else if (posId == null || posId.trim().isEmpty()) {
                onError.accept(30001, "position id is blank");
                return;
            }
            onLoaded.run();
            onResourceLoad.run();
        });
    }

    public void loadSASplashAd(SAAllianceAdParams params, Map<String, Object> extra, int timeout,
                               SASplashAdLoadListener listener) {
        load(params, listener::onError, () -> listener.onSplashAdLoad(splashAd = new SASplashAd(posId)),
                listener::onResourceLoad);
    }

    public void showSplash(ViewGroup container) {
        if (splashAd != null) {
            splashAd.show(container);
        }
    }

    public void loadSAInterstitialAd(SAAllianceAdParams params, SAInterstitialAdLoadListener listener) {
        load(params, listener::onError,
                () -> listener.onInterstitialAdLoad(interstitialAd = new SAInterstitialAd(posId)),
                listener::onResourceLoad);
    }

    public void showInterstitial(Activity activity) {
        if (interstitialAd != null) {
            interstitialAd.show();
        }
    }

    public void loadSARewardAd(SAAllianceAdParams params, SARewardVideoAdLoadListener listener) {
        load(params, listener::onError,
                () -> listener.onRewardVideoAdLoad(rewardVideoAd = new SARewardVideoAd(posId)),
                listener::onResourceLoad);
    }

    public void showRewardAd(Activity activity) {
        if (rewardVideoAd != null) {
            rewardVideoAd.play();
        }
    }

    public void loadSAExpressFeedAd(SAAllianceAdParams params, Map<String, Object> extra,
                                    SAExpressFeedAdLoadListener listener) {
        load(params, listener::onError, () -> {
            List<SAExpressFeedAd> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, params.adCount); i++) {
                ads.add(new SAExpressFeedAd(activity, posId));
            }
            listener.onExpressFeedAdLoad(ads);
        }, listener::onResourceLoad);
    }

    public void notifyBiddingWin(float price, CurrencyEnum currency, AdnTypeEnum adnType, Map<String, Object> extra) {
        Log.i("AdNetStub", "sa biddingWin " + posId + " price=" + price + " " + currency + " adn=" + adnType);
    }

    public void notifyBiddingLose(int winPrice, CurrencyEnum currency, AdnTypeEnum adnType, LoseReasonEnum reason,
                                  Map<String, Object> extra) {
        Log.i("AdNetStub", "sa biddingLose " + posId + " winPrice=" + winPrice + " " + currency + " adn=" + adnType
                + " reason=" + reason);
    }
}
