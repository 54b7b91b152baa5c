package flutter.ad.views;

import android.widget.FrameLayout;

import com.pro.top.pro_ad_flutter.ad.ProUnifiedAd;

import flutter.ad.bridge.UnifiedAdManager;

/**
 * viewTypeBwtNativeAd: shows the rendered container of a received self-rendered ad.
 */
public class NativeViewFactory extends AdViewFactory {
    @Override
    protected void showAd(String adId, FrameLayout layout) {
        ProUnifiedAd ad = UnifiedAdManager.getInstance().getAds().get(adId);
        if (ad != null) {
            attach(layout, ad.getAdContainer());
        }
    }
}
