/*
 * Wraps one MagicFeedAd as an HXNativeAdData, handing out its view and forwarding the interaction
 * listener to the owning MagicNativeAdapter. Once destroy succeeds the feed ad is null; after that
 * getNativeAdView returns null, and render and setInteractionListener do nothing.
 */
package com.torrotra.sdk;

import android.view.View;

import com.torrotra.sdk.ad.nativead.inner.HXNativeAdData;
import com.torrotra.sdk.ad.nativead.inner.HXNativeAdInteractionListener;
import com.torrotra.sdk.ling.mc.mgc.ad.feed.MagicFeedAd;

public class MagicNativeAdData implements HXNativeAdData {

    private MagicNativeAdapter wrapper;
    private HXNativeAdInteractionListener interactionListener;
    private MagicFeedAd feedAd;

    public MagicNativeAdData(MagicNativeAdapter wrapper, MagicFeedAd ad) {
        this.wrapper = wrapper;
        feedAd = ad;
    }

    @Override
    public void destroy() {
        if (feedAd == null) {
            return;
        }
        // The references are cleared only if feedAd.destroy() returns normally; if it throws, the
        // ad stays attached.
        try {
            feedAd.destroy();
            feedAd = null;
            wrapper = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View getNativeAdView() {
        if (feedAd == null) {
            return null;
        }
        return feedAd.getADView();
    }

    @Override
    public void render() {
        try {
            if (feedAd == null) {
                return;
            }
            // A timed-out feed ad is skipped with no callback at all, so the listener hears
            // neither success nor failure.
            if (feedAd.isDataTimeout()) {
                return;
            }
            if (interactionListener != null) {
                interactionListener.onRenderSuccess(feedAd.getADView(), 0.0F, 0.0F);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setInteractionListener(HXNativeAdInteractionListener interactionListener) {
        if (feedAd == null) {
            return;
        }
        try {
            this.interactionListener = interactionListener;
            // The listener is stored here for render's success callback and is also handed to the
            // wrapper adapter.
            wrapper.setInteractionListener(interactionListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
