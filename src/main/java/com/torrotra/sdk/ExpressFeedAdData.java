/*
 * Wraps an SAExpressFeedAd as an HXNativeAdData. render() asks the wrapped ad to render, and a
 * bridge listener on that ad forwards click, show and close events first to the owning
 * BaseAdAdapter's notify methods and then to the caller's listener, while render success and
 * failure go only to the caller's listener. The view arrives only through onRenderSuccess, so
 * getNativeAdView returns null before that. destroy releases the wrapped ad and nulls it, after
 * which render does nothing and setInteractionListener only stores the listener.
 */
package com.torrotra.sdk;

import android.view.View;

import com.torrotra.sdk.ad.nativead.inner.HXNativeAdData;
import com.torrotra.sdk.ad.nativead.inner.HXNativeAdInteractionListener;
import com.torrotra.sdk.ling.yt.api.expressfeed.SAExpressFeedAd;
import com.torrotra.sdk.ling.yt.api.expressfeed.SAExpressFeedAdInteractionListener;
import com.torrotra.sdk.model.HXErrorInfo;

public class ExpressFeedAdData implements HXNativeAdData {

    private BaseAdAdapter adapter;
    private SAExpressFeedAd expressAd;
    /**
     * Read when each callback fires, not when the bridge is registered, so the latest stored
     * listener receives events.
     */
    private HXNativeAdInteractionListener interactionListener;

    /**
     * Null until onRenderSuccess stores the rendered view; destroy does not clear it.
     */
    private View adView;

    public ExpressFeedAdData(BaseAdAdapter adapter, SAExpressFeedAd ad) {
        this.expressAd = ad;
        this.adapter = adapter;
        setInteractionListener(null);
    }

    @Override
    public void destroy() {
        if (expressAd != null) {
            expressAd.destroy();
        }
        // Nulling the field makes later render and setInteractionListener calls stop at their null
        // checks.
        expressAd = null;
    }

    @Override
    public View getNativeAdView() {
        return adView == null ? null : adView;
    }

    @Override
    public void render() {
        if (expressAd == null) return;
        expressAd.render();
    }

    @Override
    public void setInteractionListener(final HXNativeAdInteractionListener listener) {
        this.interactionListener = listener;
        // The bridge listener is registered here, and once from the constructor, so callbacks are
        // caught even when no caller listener has been set.
        if (expressAd == null) return;
        expressAd.setExpressFeedAdInteractionListener(new SAExpressFeedAdInteractionListener() {
            @Override
            public void onAdClick() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode108 + " onAdClick");
                if (adapter != null) {
                    adapter.notifyAdClicked();
                }
                if (interactionListener != null) {
                    interactionListener.onAdClicked();
                }
            }

            @Override
            public void onAdShow() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode108 + " onAdShow");
                if (adapter != null) {
                    adapter.notifyAdExposed();
                }
                if (interactionListener != null) {
                    interactionListener.onAdExposed();
                }
            }

            @Override
            public void onAdClose() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode108 + " onAdClose");
                if (adapter != null) {
                    adapter.notifyAdClosed();
                }
                if (interactionListener != null) {
                    interactionListener.onAdClosed();
                }
            }

            @Override
            public void onRenderSuccess(View view) {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode108 + " onRenderSuccess");
                // Stored before the listener is told, so getNativeAdView in the next call returns
                // this view.
                adView = view;
                if (interactionListener != null) {
                    // No width or height is reported; both are passed as 0.
                    interactionListener.onRenderSuccess(getNativeAdView(), 0, 0);
                }
            }

            @Override
            public void onRenderFail(int errorCode, String msg) {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode108 + " onRenderFail code:" + errorCode + ";msg:" + msg);
                if (interactionListener != null) {
                    // The integer code becomes a string, e.g. 5 becomes "5".
                    interactionListener.onRenderFail(new HXErrorInfo(errorCode + "", msg));
                }
            }
        });

    }
}
