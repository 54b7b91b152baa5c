/*
 * Tracks native express ads by adId for the "loadNativeExpressAd" call. Loading needs a live
 * Activity; it replaces and releases any ad already under the id and starts the new load. Without
 * an Activity it sends OnAdFailed through the plugin. getAd gives other code the loaded ad for an
 * id, and releaseAd, called through the plugin's release listeners, frees the ad and tells the
 * express view factory.
 */
package flutter.ad.bridge;

import android.app.Activity;
import android.content.Context;

import cn.zallazo.admin.exception.JZAdError;

import com.pro.top.pro_ad_flutter.ad.ProNativeExpressAd;
import com.pro.top.pro_ad_flutter.model.AdParams;

import app.flutter.ErrorFormatter;

import flutter.ad.listener.AdReleaseListener;
import flutter.ad.log.Logger;
import flutter.ad.views.NativeExpressViewFactory;

import java.util.HashMap;
import java.util.Map;

public class NativeExpressAdManager implements AdReleaseListener {
    public static NativeExpressAdManager instance;
    public final Map<String, ProNativeExpressAd> ads = new HashMap<>();

    public static NativeExpressAdManager getInstance() {
        if (instance == null) {
            synchronized (NativeExpressAdManager.class) {
                if (instance == null) {
                    instance = new NativeExpressAdManager();
                }
            }
        }
        return instance;
    }

    public NativeExpressAdManager() {
        AdFlutterPlugin.getInstance().addAdReleaseListener(this);
    }

    @Override
    public void onAdReleased(String adId) {
        releaseAd(adId);
    }

    /**
     * A null id returns null without touching the map; an unknown id also gives null.
     */
    public ProNativeExpressAd getAd(String adId) {
        if (adId == null) return null;
        return ads.get(adId);
    }

    public void loadNativeExpressAd(Context context, AdParams params) {
        Logger.log("信息流广告加载预备, adId: " + params.getAdId());
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            ProNativeExpressAd ad = new ProNativeExpressAd(params, (Activity) context);
            // Releasing the displaced ad keeps a reload under one id from leaving two live ads.
            ProNativeExpressAd previous = ads.put(params.getAdId(), ad);
            if (previous != null && previous != ad) {
                previous.release();
            }
            ad.loadAd();
        } else {
            Logger.log("信息流广告加载失败, adId: " + params.getAdId() +
                    ", error: 当前上下文不适合获取信息流广告!");
            AdFlutterPlugin.getInstance().sendAdEventWithMessage("OnAdFailed", params,
                    ErrorFormatter.formatError(new JZAdError(-1, "当前上下文不适合获取信息流广告")));
        }
    }

    public final void releaseAd(String adId) {
        if (adId == null) return;
        try {
            ProNativeExpressAd ad = ads.get(adId);
            if (ad != null) {
                ad.release();
                ads.remove(adId);
            }
            // The factory is told even when this map had no ad for the id. Any error is printed so
            // the other listeners still run.
            NativeExpressViewFactory factory = AdFlutterPlugin.getInstance().getNativeExpressFactory();
            if (factory != null) {
                factory.onAdReleased(adId);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
