package flutter.ad.views;

import android.widget.FrameLayout;

import com.pro.top.pro_ad_flutter.ad.ProBannerAd;

import flutter.ad.bridge.BannerAdManager;

/**
 * viewTypeBwtBannerAd: shows the container of a loaded banner.
 */
public class BannerViewFactory extends AdViewFactory {
    @Override
    protected void showAd(String adId, FrameLayout layout) {
        ProBannerAd ad = BannerAdManager.getInstance().getAds().get(adId);
        if (ad != null) {
            attach(layout, ad.getAdContainer());
        }
    }
}
