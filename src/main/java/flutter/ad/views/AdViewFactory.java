package flutter.ad.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * Makes the platform view of an ad: a layout that shows the ad named by "adId" in the creation params, as its
 * manager holds it, and stays empty when none is held. Releasing the ad empties its view.
 */
public abstract class AdViewFactory extends PlatformViewFactory {
    public final Map<String, FrameLayout> views = new HashMap<>();

    public AdViewFactory() {
        super(StandardMessageCodec.INSTANCE);
    }

    /** Puts the ad of adId into the layout, when its manager holds it. */
    protected abstract void showAd(String adId, FrameLayout layout);

    @Override
    public PlatformView create(Context context, int viewId, Object args) {
        String adId = args instanceof Map ? (String) ((Map<?, ?>) args).get("adId") : null;
        FrameLayout layout = new FrameLayout(context);
        showAd(adId, layout);
        views.put(adId, layout);
        return new PlatformView() {
            @Override
            public View getView() {
                return layout;
            }

            @Override
            public void dispose() {
                layout.removeAllViews();
                views.remove(adId, layout);
            }
        };
    }

    /** Moves the ad's own view into the layout. */
    protected static void attach(FrameLayout layout, View adView) {
        if (adView == null) {
            return;
        }
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        layout.addView(adView);
    }

    public void onAdReleased(String adId) {
        FrameLayout layout = views.remove(adId);
        if (layout != null) {
            layout.removeAllViews();
        }
    }

    public void release() {
        for (FrameLayout layout : views.values()) {
            layout.removeAllViews();
        }
        views.clear();
    }
}
