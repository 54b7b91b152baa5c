// Stand-in for the SA ad SDK's ad object: loads each format for a position, shows it and takes bid results.
// There is no ad server: a blank position fails with a code and a message; any other loads at once, a position
// `NAME:PRICE` bidding PRICE (any other bids 0). Callbacks come on the main thread; bid notices are logged under the
// tag "AdNetStub".
package com.seldenix.ssp.ad.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seldenix.ssp.ad.api.banner.SABannerAd;
import com.seldenix.ssp.ad.api.banner.SABannerAdLoadListener;
import com.seldenix.ssp.ad.api.expressfeed.SAExpressFeedAd;
import com.seldenix.ssp.ad.api.expressfeed.SAExpressFeedAdLoadListener;
import com.seldenix.ssp.ad.api.interstitial.SAInterstitialAd;
import com.seldenix.ssp.ad.api.interstitial.SAInterstitialAdLoadListener;
import com.seldenix.ssp.ad.api.nativead.SANativeFeedAdLoadListener;
import com.seldenix.ssp.ad.api.reward.SARewardVideoAd;
import com.seldenix.ssp.ad.api.reward.SARewardVideoAdLoadListener;
import com.seldenix.ssp.ad.event.AdnTypeEnum;
import com.seldenix.ssp.ad.event.CurrencyEnum;
import com.seldenix.ssp.ad.event.LoseReasonEnum;

import java.util.Collections;
import java.util.Map;

public class SAAllianceAd {
    public static final int ERROR_NO_POS_ID = 40001;
    private static final String TAG = "AdNetStub";

    private final Activity activity;
    private SABannerAd bannerAd;
    private SAInterstitialAd interstitialAd;
    private SARewardVideoAd rewardAd;

    SAAllianceAd(Activity activity) {
        this.activity = activity;
    }

    /** Runs on the main thread, after what is running there now. */
    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** The eCPM of a position `NAME:PRICE`: PRICE; "0" for any other id. */
    static String price(String posId) {
        int colon = posId.lastIndexOf(':');
        String price = posId.substring(colon + 1);
        try {
            if (colon < 0) {
                return "0";
            }
            Double.parseDouble(price);
            return price;
        } catch (NumberFormatException e) {
            return "0";
        }
    }

    /** A placeholder view for the ad of a position. */
    public static TextView adView(android.content.Context context, String posId) {
        TextView view = new TextView(context);
        view.setText(posId);
        return view;
    }

    private boolean missing(SAAllianceAdParams params, ErrorListener listener) {
        if (params == null || TextUtils.isEmpty(params.posId)) {
            post(() -> listener.onError(ERROR_NO_POS_ID, "posId is empty"));
            return true;
        }
        return false;
    }

    private interface ErrorListener {
        void onError(int code, String message);
    }

    /** With a container, the banner is shown in it and handed back as the view; else showBanner places it. */
    public void loadSABannerAd(SAAllianceAdParams params, ViewGroup container, SABannerAdLoadListener listener) {
        if (missing(params, listener::onError)) {
            return;
        }
        post(() -> {
            bannerAd = new SABannerAd(params.posId, price(params.posId));
            if (container != null) {
                showBanner(container);
            }
            listener.onBannerAdLoad(bannerAd, container);
            listener.onResourceLoad();
        });
    }

    public void showBanner(ViewGroup container) {
        if (bannerAd != null) {
            bannerAd.show(container);
        }
    }

    public void loadSAInterstitialAd(SAAllianceAdParams params, SAInterstitialAdLoadListener listener) {
        if (missing(params, listener::onError)) {
            return;
        }
        post(() -> {
            interstitialAd = new SAInterstitialAd(price(params.posId));
            listener.onInterstitialAdLoad(interstitialAd);
            listener.onResourceLoad();
        });
    }

    public void showInterstitial(Activity activity) {
        if (interstitialAd != null) {
            interstitialAd.show();
        }
    }

    public void loadSARewardAd(SAAllianceAdParams params, SARewardVideoAdLoadListener listener) {
        if (missing(params, listener::onError)) {
            return;
        }
        post(() -> {
            rewardAd = new SARewardVideoAd(price(params.posId));
            listener.onRewardVideoAdLoad(rewardAd);
            listener.onResourceLoad();
        });
    }

    public void showRewardAd(Activity activity) {
        if (rewardAd != null) {
            rewardAd.show();
        }
    }

    public void loadSANativeFeedAd(SAAllianceAdParams params, SANativeFeedAdLoadListener listener) {
        if (missing(params, listener::onError)) {
            return;
        }
        post(() -> {
            listener.onNativeFeedAdLoad(new SAAllianceNativeFeedAdData(params.posId, params.imageWidth, params.imageHeight));
            listener.onResourceLoad();
        });
    }

    /** One express ad a load, of the accepted size. */
    public void loadSAExpressFeedAd(SAAllianceAdParams params, Map<String, Object> extra, SAExpressFeedAdLoadListener listener) {
        if (missing(params, listener::onError)) {
            return;
        }
        post(() -> {
            listener.onExpressFeedAdLoad(Collections.singletonList(new SAExpressFeedAd(activity, params.posId,
                    price(params.posId), (int) params.expressWidth, (int) params.expressHeight)));
            listener.onResourceLoad();
        });
    }

    public void notifyBiddingWin(float price, CurrencyEnum currency, AdnTypeEnum adn, Map<String, Object> extra) {
        Log.i(TAG, "SAAllianceAd biddingWin " + price + " " + currency + " " + adn + " " + extra);
    }

    public void notifyBiddingLose(float price, CurrencyEnum currency, AdnTypeEnum adn, LoseReasonEnum reason, Map<String, Object> extra) {
        Log.i(TAG, "SAAllianceAd biddingLose " + price + " " + currency + " " + adn + " " + reason + " " + extra);
    }
}
