/*
 * Keeps at most one banner ad per adId for the plugin's "loadBannerAd" call. Loading needs a live
 * Activity, and a new ad replaces and releases any ad under the same id; without an Activity,
 * OnAdFailed is sent back through the plugin. The constructor joins the plugin's release
 * listeners, so "releaseAd" reaches releaseAd here, which frees the ad and tells the banner view
 * factory to drop the id.
 */
package flutter.ad.bridge;

import android.app.Activity;
import android.content.Context;

import cn.zallazo.admin.exception.JZAdError;

import com.pro.top.pro_ad_flutter.ad.ProBannerAd;
import com.pro.top.pro_ad_flutter.model.AdParams;

import app.flutter.ErrorFormatter;

import flutter.ad.listener.AdReleaseListener;
import flutter.ad.log.Logger;
import flutter.ad.views.BannerViewFactory;

import java.util.HashMap;
import java.util.Map;

public class BannerAdManager implements AdReleaseListener {
    public static BannerAdManager instance;
    public final Map<String, ProBannerAd> ads = new HashMap<>();

    public static BannerAdManager getInstance() {
        if (instance == null) {
            synchronized (BannerAdManager.class) {
                if (instance == null) {
                    instance = new BannerAdManager();
                }
            }
        }
        return instance;
    }

    public BannerAdManager() {
        AdFlutterPlugin.getInstance().addAdReleaseListener(this);
    }

    @Override
    public void onAdReleased(String adId) {
        releaseAd(adId);
    }

    public Map<String, ProBannerAd> getAds() {
        return ads;
    }

    public void loadBannerAd(Context context, AdParams params, boolean isResidentAd) {
        Logger.log("banner广告加载预备,adId: " + params.getAdId());
        // The application-context fallback, or an activity that is already finishing, fails this
        // check and ends in OnAdFailed instead of a load.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            ProBannerAd ad = new ProBannerAd(params, (Activity) context);
            // put returns the ad it displaced, which is released so that reloading an id doesn't
            // leave the earlier banner alive.
            ProBannerAd previous = ads.put(params.getAdId(), ad);
            if (previous != null && previous != ad) {
                previous.release();
            }
            ad.loadAd();
        } else {
            Logger.log("banner广告加载失败,adId " + params.getAdId() +
                    ",error: 当前上下文不适合获取banner广告!");
            AdFlutterPlugin.getInstance().sendAdEventWithMessage("OnAdFailed", params,
                    ErrorFormatter.formatError(new JZAdError(-1, "当前上下文不适合获取信息流广告")));
        }
    }

    public final void releaseAd(String adId) {
        if (adId == null) return;
        try {
            ProBannerAd ad = ads.get(adId);
            if (ad != null) {
                ad.release();
                ads.remove(adId);
            }
            // The factory hears about the id even when no ad was stored. Errors are swallowed so
            // the plugin's listener loop goes on.
            BannerViewFactory factory = AdFlutterPlugin.getInstance().getBannerFactory();
            if (factory != null) {
                factory.onAdReleased(adId);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
