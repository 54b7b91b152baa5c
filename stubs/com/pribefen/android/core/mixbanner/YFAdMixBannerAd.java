// Stand-in for the YF ad SDK's mixed banner ad: once loaded, show renders the asked number of ads, as express views of
// the accepted size in dp when one is set, else as self-rendered ads; the caller places them.
package com.pribefen.android.core.mixbanner;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pribefen.android.YFAdsManager;
import com.pribefen.android.core.nat.YFNativeExpressListener;
import com.pribefen.android.core.render.api.YFNativeAd;
import com.pribefen.android.model.ExpView;
import com.pribefen.android.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class YFAdMixBannerAd {
    private final YFNativeExpressListener listener;
    private String slotId;
    private int width, height, count = 1;
    private boolean loaded, destroyed;

    public YFAdMixBannerAd(Context context, YFNativeExpressListener listener) {
        this.listener = listener;
    }

    public void setViewAcceptedSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setAdsNumbers(int count) {
        this.count = count;
    }

    public void loadOnly(String slotId) {
        this.slotId = slotId;
        YFAdsManager.getInstance().request(slotId, listener::onAdFailed, () -> {
            if (!destroyed) {
                loaded = true;
                listener.onAdSuccess();
            }
        });
    }

    public double getEcpm() {
        return YFAdsManager.priceOf(slotId);
    }

    public void showAds(Activity activity) {
        showAds(activity, null);
    }

    public void showAds(Activity activity, ViewGroup container) {
        if (!loaded || destroyed) {
            listener.onAdRenderFailed();
            return;
        }
        loaded = false;
        List<ExpView> views = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            if (width > 0) {
                TextView view = new TextView(activity);
                view.setText(slotId);
                view.setLayoutParams(new ViewGroup.LayoutParams(ScreenUtil.dip2px(activity, width),
                        height > 0 ? ScreenUtil.dip2px(activity, height) : ViewGroup.LayoutParams.WRAP_CONTENT));
                views.add(new ExpView(view, null, listener));
            } else {
                views.add(new ExpView(null, new YFNativeAd(slotId), listener));
            }
        }
        listener.onAdRenderSuccess(views);
    }

    public void destroy() {
        destroyed = true;
    }
}
