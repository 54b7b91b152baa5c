/*
 * Tracks self-rendered native ads by adId for "loadNativeAd" and "nativeAdCloseAd". Loading needs
 * a live Activity; it releases any ad already under the id and starts the new load, or else sends
 * OnAdFailed through the plugin. onAdReleased does the release work directly, freeing and
 * forgetting the ad and telling the native view factory. closeAd only asks the ad to close and
 * keeps it in the map, so a later "releaseAd" still finds and frees it.
 */
package flutter.ad.bridge;

import android.app.Activity;
import android.content.Context;

import cn.zallazo.admin.exception.JZAdError;

import com.pro.top.pro_ad_flutter.ad.ProUnifiedAd;
import com.pro.top.pro_ad_flutter.model.AdParams;

import app.flutter.ErrorFormatter;

import flutter.ad.listener.AdReleaseListener;
import flutter.ad.log.Logger;
import flutter.ad.views.NativeViewFactory;

import java.util.HashMap;
import java.util.Map;

public class UnifiedAdManager implements AdReleaseListener {
    public static UnifiedAdManager instance;
    public final Map<String, ProUnifiedAd> ads = new HashMap<>();

    public static UnifiedAdManager getInstance() {
        if (instance == null) {
            synchronized (UnifiedAdManager.class) {
                if (instance == null) {
                    instance = new UnifiedAdManager();
                }
            }
        }
        return instance;
    }

    public UnifiedAdManager() {
        AdFlutterPlugin.getInstance().addAdReleaseListener(this);
    }

    @Override
    public void onAdReleased(String adId) {
        // Null ids stop here, but an unknown id still reaches the factory. Errors are printed so
        // the plugin's listener loop continues.
        if (adId == null) return;
        try {
            ProUnifiedAd ad = ads.get(adId);
            if (ad != null) {
                ad.release();
                ads.remove(adId);
            }
            NativeViewFactory factory = AdFlutterPlugin.getInstance().getNativeFactory();
            if (factory != null) {
                factory.onAdReleased(adId);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * An unknown or null id is ignored. Nothing is removed here, so releasing the ad is left to
     * onAdReleased.
     */
    public void closeAd(String adId) {
        if (adId == null) return;
        try {
            ProUnifiedAd ad = ads.get(adId);
            if (ad != null) {
                ad.closeAd();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public Map<String, ProUnifiedAd> getAds() {
        return ads;
    }

    public void loadUnifiedAd(Context context, AdParams params, boolean isResidentAd) {
        Logger.log("信息流自渲染广告加载预备,adId: " + params.getAdId());
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            ProUnifiedAd ad = new ProUnifiedAd(params, (Activity) context);
            // The displaced ad is released so that a reload keeps one live ad per id.
            ProUnifiedAd previous = ads.put(params.getAdId(), ad);
            if (previous != null && previous != ad) {
                previous.release();
            }
            ad.loadAd();
        } else {
            Logger.log("信息流自渲染广告加载失败,adId: " + params.getAdId() +
                    "error:当前上下文不适合获取信息流自渲染广告!");
            AdFlutterPlugin.getInstance().sendAdEventWithMessage("OnAdFailed", params,
                    ErrorFormatter.formatError(new JZAdError(-1, "\"当前上下文不适合获取信息流广告\"")));
        }
    }
}
