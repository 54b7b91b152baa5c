/*
 * Keeps one service ad per adId for the "loadServiceAd" call. Loading needs a live Activity and
 * passes the resident flag to the ad. An ad already under the id is released and replaced before
 * the new load starts, and without an Activity OnAdFailed is sent through the plugin. releaseAd,
 * reached from the plugin's release listeners, frees the ad and tells the service view factory to
 * drop the id.
 */
package flutter.ad.bridge;

import android.app.Activity;
import android.content.Context;

import cn.zallazo.admin.exception.JZAdError;

import com.pro.top.pro_ad_flutter.ad.ProServiceAd;
import com.pro.top.pro_ad_flutter.model.AdParams;

import app.flutter.ErrorFormatter;

import flutter.ad.listener.AdReleaseListener;
import flutter.ad.log.Logger;
import flutter.ad.views.ServiceViewFactory;

import java.util.HashMap;
import java.util.Map;

public class ServiceAdManager implements AdReleaseListener {
    public static ServiceAdManager instance;
    public final Map<String, ProServiceAd> ads = new HashMap<>();

    public static ServiceAdManager getInstance() {
        if (instance == null) {
            synchronized (ServiceAdManager.class) {
                if (instance == null) {
                    instance = new ServiceAdManager();
                }
            }
        }
        return instance;
    }

    public ServiceAdManager() {
        AdFlutterPlugin.getInstance().addAdReleaseListener(this);
    }

    @Override
    public void onAdReleased(String adId) {
        releaseAd(adId);
    }

    public Map<String, ProServiceAd> getAds() {
        return ads;
    }

    public void loadServiceAd(Context context, AdParams params, boolean isResidentAd) {
        Logger.log("服务类型广告加载预备,adId: " + params.getAdId());
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            ProServiceAd ad = new ProServiceAd((Activity) context, params, isResidentAd);
            // put hands back the displaced ad, which is released so a reload leaves only one live
            // ad per id.
            ProServiceAd previous = ads.put(params.getAdId(), ad);
            if (previous != null && previous != ad) {
                previous.release();
            }
            ad.loadAd();
        } else {
            Logger.log("服务类型广告加载失败,adId: " + params.getAdId() +
                    "error:当前上下文不适合获取信息流自渲染广告!");
            AdFlutterPlugin.getInstance().sendAdEventWithMessage("OnAdFailed", params,
                    ErrorFormatter.formatError(new JZAdError(-1, "\"当前上下文不适合获取服务类型广告\"")));
        }
    }

    public void releaseAd(String adId) {
        if (adId == null) return;
        try {
            ProServiceAd ad = ads.get(adId);
            if (ad != null) {
                ad.release();
                ads.remove(adId);
            }
            // The factory is notified even when no ad was stored. Errors are printed so the
            // plugin's listener loop keeps going.
            ServiceViewFactory factory = AdFlutterPlugin.getInstance().getServiceFactory();
            if (factory != null) {
                factory.onAdReleased(adId);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
