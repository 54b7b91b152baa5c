/*
 * Adapts a NativeExpressAd to the HXNativeAdData interface, so the rest of the SDK can destroy,
 * fetch the view of, and render an express native ad. render hands the ad a listener whose
 * callbacks log each event and forward it to two places. The owning BaseAdAdapter gets click,
 * close, exposure and exposure-failure notices. An optional HXNativeAdInteractionListener gets
 * those plus render results. After destroy clears the wrapped ad, getNativeAdView returns null and
 * render does nothing.
 */
package com.torrotra.sdk;

import android.view.View;

import com.torrotra.sdk.ad.nativead.inner.HXNativeAdData;
import com.torrotra.sdk.ad.nativead.inner.HXNativeAdInteractionListener;
import com.torrotra.sdk.model.HXErrorInfo;
import com.evvolin.ssp.open.AdError;
import com.evvolin.ssp.open.nativee.express.NativeExpressAd;
import com.evvolin.ssp.open.nativee.express.UBiXNativeExpressInteractionListener;

public class ExpressNativeAdWrapper implements HXNativeAdData {

    /**
     * Set to null by destroy. destroy, getNativeAdView and render each check it first, so calls
     * made after destroy do nothing.
     */
    private NativeExpressAd expressAd;
    private BaseAdAdapter adapter;
    /**
     * The callbacks read this field when they fire rather than capturing it in render, so a
     * listener set after render still receives later events. While it is null, events reach only
     * the adapter.
     */
    private HXNativeAdInteractionListener interactionListener;

    public ExpressNativeAdWrapper(BaseAdAdapter adapter, NativeExpressAd nativeExpressAd) {
        this.expressAd = nativeExpressAd;
        this.adapter = adapter;
    }

    @Override
    public void destroy() {
        if (expressAd != null) {
            expressAd.destroy();
        }
        // Cleared even when already null, so repeated destroy calls are harmless.
        expressAd = null;
    }

    @Override
    public View getNativeAdView() {
        if (expressAd == null) {
            return null;
        }
        return expressAd.getNativeExpressView();
    }

    @Override
    public void render() {
        if (expressAd == null) {
            return;
        }
        expressAd.renderExpressNativeAd(new UBiXNativeExpressInteractionListener() {
            @Override
            public void onAdClicked(View view) {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode103 + " onAdClicked");
                if (adapter != null) {
                    adapter.notifyAdClicked();
                }
                if (interactionListener != null) {
                    interactionListener.onAdClicked();
                }
            }

            @Override
            public void onAdClosed() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode103 + " onAdClosed");
                if (adapter != null) {
                    adapter.notifyAdClosed();
                }
                if (interactionListener != null) {
                    interactionListener.onAdClosed();
                }
            }

            @Override
            public void onAdExposed() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode103 + " onAdExposed");
                if (adapter != null) {
                    adapter.notifyAdExposed();
                }
                if (interactionListener != null) {
                    interactionListener.onAdExposed();
                }
            }

            @Override
            public void onAdRenderFailed(AdError adError) {
                // A null AdError leaves code -1 and a null message, which gives HXErrorInfo("-1",
                // null).
                int code = -1;
                String msg = null;
                if (adError != null) {
                    code = adError.getErrorCode();
                    msg = adError.getErrorMessage();
                }
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode103 + " onAdRenderFailed code:" + code + ";msg:" + msg);
                HXErrorInfo errorInfo = new HXErrorInfo(String.valueOf(code), msg);

                // Render failures go only to the interaction listener; the adapter is not notified
                // of them.
                if (interactionListener != null) {
                    interactionListener.onRenderFail(errorInfo);
                }
            }

            @Override
            public void onAdExposeFailed(AdError adError) {
                int code = -1;
                String msg = null;
                if (adError != null) {
                    code = adError.getErrorCode();
                    msg = adError.getErrorMessage();
                }
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode103 + " onAdExposeFailed code:" + code + ";msg:" + msg);
                HXErrorInfo errorInfo = new HXErrorInfo(String.valueOf(code), msg);
                if (adapter != null) {
                    adapter.notifyExposeFailed(errorInfo);
                }

                if (interactionListener != null) {
                    // The listener's expose-failure callback takes no argument, so only the
                    // adapter receives the built HXErrorInfo.
                    interactionListener.onAdExposedFailed();
                }
            }

            @Override
            public void onAdRenderSucceed(View view) {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode103 + " onRenderSuccess");
                if (interactionListener != null) {
                    // Passes the wrapped ad's view from getNativeAdView rather than the callback's
                    // view argument, with zero for both size arguments. If destroy ran before this
                    // callback fires, the view passed is null.
                    interactionListener.onRenderSuccess(getNativeAdView(), 0, 0);
                }
            }
        });
    }

    @Override
    public void setInteractionListener(HXNativeAdInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }
}
