/*
 * Wraps one QY express native ad as an HXNativeAdData for callers of a BaseAdAdapter.
 * setInteractionListener registers an event listener on the ad. That listener forwards exposure,
 * click and close events first to the owning adapter and then to the caller's listener, and maps
 * QY errors to HXErrorInfo. render reports success synchronously with the express view. destroy
 * releases the ad and clears the reference, so later render calls do nothing and getNativeAdView
 * returns null.
 */
package com.torrotra.sdk;

import android.view.View;

import com.torrotra.sdk.ad.nativead.inner.HXNativeAdData;
import com.torrotra.sdk.ad.nativead.inner.HXNativeAdInteractionListener;
import com.torrotra.sdk.model.HXErrorInfo;
import com.qy.sdk.ads.QYError;
import com.qy.sdk.ads.nativ.QYNativeExpressData;
import com.qy.sdk.ads.nativ.QYNativeExpressEventListener;

/**
 * QY 原生广告数据
 */
public class QyNativeAdData implements HXNativeAdData {

    private QYNativeExpressData expressData;
    private HXNativeAdInteractionListener interactionListener;
    /**
     * The owning adapter that receives the notify calls; it may be null, and every callback checks
     * it.
     */
    private BaseAdAdapter adapter;

    public QyNativeAdData(BaseAdAdapter adapter, QYNativeExpressData adData) {
        this.expressData = adData;
        this.adapter = adapter;
    }

    @Override
    public void render() {
        if (expressData == null) {
            return;
        }
        // Success is reported only when a listener was set before render, and the view size is
        // given as 0 by 0. Without a listener, render does nothing.
        if (interactionListener != null) {
            LogUtil.debug(SdkConstants.logTag, SdkConstants.eventCode121+" onRenderSuccess");
            interactionListener.onRenderSuccess(getNativeAdView(), 0, 0);
        }
    }

    @Override
    public void destroy() {
        if (expressData != null) {
            expressData.destroy();
        }
        expressData = null;
    }

    @Override
    public View getNativeAdView() {
        if (expressData == null) {
            return null;
        }

        return expressData.getExpressView();
    }

    @Override
    public void setInteractionListener(final HXNativeAdInteractionListener listener) {
        interactionListener = listener;
        // expressData is used without a null check, so this must be called before destroy.
        expressData.setNativeExpressEventListener(new QYNativeExpressEventListener() {
            @Override
            public void onADExposed() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.eventCode121+" onADExposed");
                if (adapter != null) {
                    adapter.notifyAdExposed();
                }
                if (listener != null) {
                    listener.onAdExposed();
                }
            }

            @Override
            public void onRenderFail(QYError mqyError) {
                // A null QYError leaves code at -1 and the message null, so the listener gets code
                // "-1". A render failure goes only to the listener, not to the adapter.
                int code = -1;
                String msg = null;
                if (mqyError != null) {
                    code = mqyError.getErrorCode();
                    msg = mqyError.getErrorMsg();
                }
                LogUtil.debug(SdkConstants.logTag, SdkConstants.eventCode121+" onAdRenderFailed code:" + code+ ";msg:" + msg);

                HXErrorInfo errorInfo = new HXErrorInfo(String.valueOf(code), msg);

                if (listener != null) {
                    listener.onRenderFail(errorInfo);
                }
            }

            // The SDK's own render-success event is ignored; success is reported from render
            // instead.
            @Override
            public void onRenderSuccess() {

            }

            @Override
            public void onADClicked() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.eventCode121+" onADClicked");
                if (adapter != null) {
                    adapter.notifyAdClicked();
                }
                if (listener != null) {
                    listener.onAdClicked();
                }
            }

            @Override
            public void onClosed() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.eventCode121+" onClosed");
                if (adapter != null) {
                    adapter.notifyAdClosed();
                }

                if (listener != null) {
                    listener.onAdClosed();
                }
            }

            @Override
            public void onError(QYError mqyError) {
                int code = -1;
                String msg = null;
                if (mqyError != null) {
                    code = mqyError.getErrorCode();
                    msg = mqyError.getErrorMsg();
                }
                LogUtil.debug(SdkConstants.logTag, SdkConstants.eventCode121+" onAdExposeFailed code:" + code + ";msg:" + msg);

                // Errors are treated as exposure failures: the adapter gets the full error, while
                // the listener's onAdExposedFailed takes no details.
                HXErrorInfo errorInfo = new HXErrorInfo(String.valueOf(code), msg);

                if (adapter != null) {
                    adapter.notifyExposeFailed(errorInfo);
                }

                if (listener != null) {
                    listener.onAdExposedFailed();
                }
            }
        });
    }
}
