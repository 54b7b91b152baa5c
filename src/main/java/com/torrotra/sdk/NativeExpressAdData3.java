/*
 * Wraps a loaded native express ad so it can be handed out as HXNativeAdData, passing render, view
 * lookup and destroy on to the wrapped ad. setInteractionListener installs one listener on the ad.
 * That listener reports clicks, shows and dismissals both to the owning adapter's notify flow and
 * to the caller's listener, while render results go only to the caller. destroy clears both
 * references, after which every method returns early or returns null.
 */
package com.torrotra.sdk;

import android.view.View;

import com.torrotra.sdk.ad.nativead.inner.HXNativeAdData;
import com.torrotra.sdk.ad.nativead.inner.HXNativeAdInteractionListener;
import com.torrotra.sdk.model.HXErrorInfo;
import com.ptg.adsdk.lib.interf.PtgNativeExpressAd;
import com.ptg.adsdk.lib.model.AdError;

public class NativeExpressAdData3 implements HXNativeAdData {
    private BaseAdAdapter adapter;
    private PtgNativeExpressAd expressAd;

    public NativeExpressAdData3(BaseAdAdapter adapter, PtgNativeExpressAd expressAd) {
        this.adapter = adapter;
        this.expressAd = expressAd;
    }

    @Override
    public void destroy() {
        // Calling destroy twice is harmless: the second call sees a null ad and returns.
        if (expressAd == null) {
            return;
        }
        try {
            expressAd.destroy();
            expressAd = null;
            adapter = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void render() {
        if (expressAd == null) {
            return;
        }
        // Self-rendered ads skip the SDK render call; only express ads are rendered here.
        if (expressAd.isSelfRender()) {
            return;
        }
        expressAd.render();
    }

    @Override
    public View getNativeAdView() {
        if (expressAd == null) {
            return null;
        }
        return expressAd.getExpressAdView();
    }

    @Override
    public void setInteractionListener(final HXNativeAdInteractionListener interactionListener) {
        if (expressAd == null) {
            return;
        }
        // Replaces any listener set earlier on the ad. The caller's listener is captured here, but
        // the adapter is read at each event through getAdapter, so events after destroy reach only
        // the caller's listener.
        expressAd.setExpressInteractionListener(new PtgNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdClicked() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode104 + " onAdClicked");
                if (getAdapter(NativeExpressAdData3.this) != null) {
                    getAdapter(NativeExpressAdData3.this).notifyAdClicked();
                }
                if (interactionListener != null) {
                    interactionListener.onAdClicked();
                }
            }

            @Override
            public void onAdShow() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode104 + " onAdShow");
                if (getAdapter(NativeExpressAdData3.this) != null) {
                    getAdapter(NativeExpressAdData3.this).notifyAdExposed();
                }
                if (interactionListener != null) {
                    interactionListener.onAdExposed();
                }
            }

            @Override
            public void onAdDismiss() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode104 + " onAdDismiss");
                if (getAdapter(NativeExpressAdData3.this) != null) {
                    getAdapter(NativeExpressAdData3.this).notifyAdClosed();
                }
                if (interactionListener != null) {
                    interactionListener.onAdClosed();
                }
            }

            @Override
            public void onRenderSuccess(View view) {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode104 + " onRenderSuccess");
                if (interactionListener != null) {
                    // Width and height are always passed as 0 rather than measured from the view.
                    interactionListener.onRenderSuccess(view, 0.0F, 0.0F);
                }
            }

            @Override
            public void onRenderFail(AdError adError) {
                // Without an AdError, the failure reports code -1, which becomes the string "-1",
                // and a null message.
                int code = -1;
                String msg = null;
                if (adError != null) {
                    code = adError.getErrorCode();
                    msg = adError.getMessage();
                }
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode104 + " onRenderFail code:" + code + ";msg:" + msg);
                HXErrorInfo error = new HXErrorInfo(code + "", msg);
                if (interactionListener != null) {
                    interactionListener.onRenderFail(error);
                }
            }
        });
    }

    /**
     * Static accessor the listener uses to read the adapter, which is null after destroy.
     */
    public static BaseAdAdapter getAdapter(NativeExpressAdData3 ad) {
        return ad.adapter;
    }
}
