/*
 * Presents a view that a VlionFeedAdapter already holds as HXNativeAdData: render reports success
 * at once with that view, and the listener is also handed to the adapter so its event callbacks
 * reach the caller.
 */
package com.torrotra.sdk;

import android.view.View;

import com.torrotra.sdk.ad.nativead.inner.HXNativeAdData;
import com.torrotra.sdk.ad.nativead.inner.HXNativeAdInteractionListener;

/**
 * 信息流广告视图数据类
 */
public class NativeViewAdData2 implements HXNativeAdData {
    private VlionFeedAdapter adapter;
    private View adView;

    private HXNativeAdInteractionListener interactionListener;

    public NativeViewAdData2(VlionFeedAdapter adapter, View view) {
        this.adapter = adapter;
        this.adView = view;
    }

    @Override
    public void destroy() {
        // Only drops the view; a later render reports success with a null view.
        adView = null;
    }

    @Override
    public View getNativeAdView() {
        return adView == null ? null : adView;
    }

    @Override
    public void render() {
        if (interactionListener != null) {
            // Width and height are reported as 0.
            interactionListener.onRenderSuccess(getNativeAdView(), 0, 0);
        }
    }

    @Override
    public void setInteractionListener(HXNativeAdInteractionListener listener) {
        this.interactionListener = listener;
        if (adapter != null) {
            adapter.setInteractionListener(listener);
        }
    }
}
