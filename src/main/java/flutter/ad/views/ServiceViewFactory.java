package flutter.ad.views;

import android.widget.FrameLayout;

import com.pro.top.pro_ad_flutter.ad.ProServiceAd;

import flutter.ad.bridge.ServiceAdManager;

/**
 * viewTypeBwtServiceAd: shows the container of a loaded service ad, at the size that it was loaded with.
 */
public class ServiceViewFactory extends AdViewFactory {
    @Override
    protected void showAd(String adId, FrameLayout layout) {
        ProServiceAd ad = ServiceAdManager.getInstance().getAds().get(adId);
        if (ad != null) {
            attach(layout, ad.getAdContainer());
        }
    }
}
