// Stand-in for the YF ad SDK's rendered ad: an express view, or a self-rendered ad that the SDK draws into a container
// on render. A click on the ad's view is its click, and its exposure comes when the view is on screen.
package com.pribefen.android.model;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pribefen.android.core.nat.YFNativeExpressListener;
import com.pribefen.android.core.render.api.YFNativeAd;
import com.pribefen.android.utils.ViewUtils;

public class ExpView {
    private final View view;
    private final YFNativeAd nativeAd;
    private final YFNativeExpressListener listener;

    public ExpView(View view, YFNativeAd nativeAd, YFNativeExpressListener listener) {
        this.view = view;
        this.nativeAd = nativeAd;
        this.listener = listener;
        if (view != null) {
            bind(view);
        }
    }

    private void bind(View adView) {
        adView.setOnClickListener(v -> listener.onAdClicked(this));
        ViewUtils.whenShown(adView, () -> listener.onAdExposure(this));
    }

    public View getView() {
        return view;
    }

    public YFNativeAd getYFNativeAd() {
        return nativeAd;
    }

    public void render(ViewGroup container) {
        TextView adView = new TextView(container.getContext());
        adView.setText(nativeAd.getAdTitle());
        bind(adView);
        container.addView(adView);
    }
}
