/*
 * Holds interstitial ads by adId between loading and showing. loadInterstitialAd builds one for a
 * live Activity, with a flag saying whether it shows itself once loaded. It releases any ad it
 * replaces under the same id and starts loading, or sends OnAdFailed when no usable Activity is
 * given. showInterstitialAd later finds the ad by id, and releaseAd, reached through the plugin's
 * release listeners, frees and forgets it.
 */
package flutter.ad.bridge;

import android.app.Activity;
import android.content.Context;

import cn.zallazo.admin.exception.JZAdError;

import com.pro.top.pro_ad_flutter.ad.ProInterstitialAd;
import com.pro.top.pro_ad_flutter.ad.ProNativeExpressAd;
import com.pro.top.pro_ad_flutter.model.AdParams;

import app.flutter.ErrorFormatter;

import flutter.ad.listener.AdReleaseListener;
import flutter.ad.log.Logger;

import java.util.HashMap;
import java.util.Map;

public class InterstitialAdManager implements AdReleaseListener {
    public static InterstitialAdManager instance;
    /**
     * The map is typed for express ads, but this class only stores ProInterstitialAd instances,
     * which the casts in releaseAd and showInterstitialAd rely on.
     */
    public final Map<String, ProNativeExpressAd> ads = new HashMap<>();

    public static InterstitialAdManager getInstance() {
        if (instance == null) {
            synchronized (InterstitialAdManager.class) {
                if (instance == null) {
                    instance = new InterstitialAdManager();
                }
            }
        }
        return instance;
    }

    public InterstitialAdManager() {
        AdFlutterPlugin.getInstance().addAdReleaseListener(this);
    }

    @Override
    public void onAdReleased(String adId) {
        releaseAd(adId);
    }

    public void loadInterstitialAd(Context context, AdParams params, boolean isShowAfterLoad) {
        Logger.log("插屏广告加载预备, adId: " + params.getAdId());
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            ProNativeExpressAd ad = new ProInterstitialAd(params, (Activity) context, isShowAfterLoad);
            ProNativeExpressAd previous = ads.put(params.getAdId(), ad);
            if (previous != null && previous != ad) {
                previous.release();
            }
            ad.loadAd();
        } else {
            Logger.log("插屏广告加载失败, adId: " + params.getAdId() +
                    ", error: 当前上下文不适合获取插屏广告!");
            AdFlutterPlugin.getInstance().sendAdEventWithMessage("OnAdFailed", params,
                    ErrorFormatter.formatError(new JZAdError(-1, "当前上下文不适合获取插屏广告")));
        }
    }

    /**
     * Unlike most other managers, this one has no view factory to notify. Errors are printed so
     * the plugin's listener loop continues.
     */
    public final void releaseAd(String adId) {
        if (adId == null) return;
        try {
            ProInterstitialAd ad = (ProInterstitialAd) ads.get(adId);
            if (ad != null) {
                ad.release();
                ads.remove(adId);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * An unknown id, for example show before load or after release, does nothing and sends no
     * event.
     */
    public void showInterstitialAd(AdParams params) {
        ProInterstitialAd ad = (ProInterstitialAd) ads.get(params.getAdId());
        if (ad != null) {
            ad.showInterstitialAd();
        }
    }
}
