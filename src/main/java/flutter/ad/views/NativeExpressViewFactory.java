package flutter.ad.views;

import android.widget.FrameLayout;

import com.pro.top.pro_ad_flutter.ad.ProNativeExpressAd;

import flutter.ad.bridge.NativeExpressAdManager;

/**
 * BwtNativeExpressAd: renders a loaded native express ad into the view; the SDK then reports its exposure.
 */
public class NativeExpressViewFactory extends AdViewFactory {
    @Override
    protected void showAd(String adId, FrameLayout layout) {
        ProNativeExpressAd ad = NativeExpressAdManager.getInstance().getAd(adId);
        if (ad != null && ad.getNativeAdInfo() != null) {
            ad.getNativeAdInfo().render(layout);
        }
    }
}
