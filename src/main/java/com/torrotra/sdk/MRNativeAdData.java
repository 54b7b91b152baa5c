/*
 * Wraps an MRNativeData native ad behind the HXNativeAdData interface, forwarding destroy, view
 * lookup and render to it. setInteractionListener translates the MR SDK callbacks into calls on
 * both the owning BaseAdAdapter and the caller's HXNativeAdInteractionListener, with the adapter
 * told first for click, close, exposure and exposure failure. Render results go only to the
 * caller's listener.
 */
package com.torrotra.sdk;

import android.view.View;

import com.torrotra.sdk.ad.nativead.inner.HXNativeAdData;
import com.torrotra.sdk.ad.nativead.inner.HXNativeAdInteractionListener;
import com.torrotra.sdk.model.HXErrorInfo;
import com.torrotra.sdk.mr.ad.nativead.MRNativeData;
import com.torrotra.sdk.mr.ad.nativead.MRNativeInteractionListener;
import com.torrotra.sdk.mr.model.MRErrorInfo;

public class MRNativeAdData implements HXNativeAdData {
    private MRNativeData nativeData;
    private BaseAdAdapter adapter;

    public MRNativeAdData(BaseAdAdapter adapter, MRNativeData nativeData) {
        this.nativeData = nativeData;
        this.adapter = adapter;
    }

    @Override
    public void destroy() {
        if (nativeData != null) {
            nativeData.destroy();
        }
        // Cleared so that getNativeAdView returns null and render does nothing after destroy.
        nativeData = null;
    }

    @Override
    public View getNativeAdView() {
        if (nativeData == null) {
            return null;
        }
        return nativeData.getNativeView();
    }

    @Override
    public void render() {
        if (nativeData == null) {
            return;
        }
        nativeData.render();
    }

    @Override
    public void setInteractionListener(final HXNativeAdInteractionListener interactionListener) {
        // Installs one new MR listener on the wrapped data; each event is logged under the MR ad
        // code before being passed on.
        nativeData.setInteractionListener(new MRNativeInteractionListener() {
            public void onAdClicked() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode112 + " onAdClicked");
                if (null != adapter) {
                    adapter.notifyAdClicked();
                }
                if (null != interactionListener) {
                    interactionListener.onAdClicked();
                }
            }

            public void onAdClosed() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode112 + " onAdClosed");
                if (null != adapter) {
                    adapter.notifyAdClosed();
                }
                if (null != interactionListener) {
                    interactionListener.onAdClosed();
                }
            }

            public void onAdExposed() {
                LogUtil.debug(SdkConstants.logTag,  SdkConstants.adCode112 + " onAdExposed");
                if (null != adapter) {
                    adapter.notifyAdExposed();
                }
                if (null != interactionListener) {
                    interactionListener.onAdExposed();
                }
            }

            public void onAdExposedFailed() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode112 + " onAdExposeFailed ");
                // The MR callback carries no error detail, so the adapter gets a fixed render
                // error code with the callback name as message.
                HXErrorInfo errorInfo = new HXErrorInfo(SdkConstants.renderErrorCode, "onAdExposedFailed");
                if (null != adapter) {
                    adapter.notifyExposeFailed(errorInfo);
                }
                if (null != interactionListener) {
                    interactionListener.onAdExposedFailed();
                }
            }



            // errorInfo may be null; code and msg then stay null but are still wrapped in an
            // HXErrorInfo, and the adapter is not told of render failures.
            public void onRenderFail(MRErrorInfo errorInfo) {
                String code = null;
                String msg = null;
                if (null != errorInfo) {
                    code = errorInfo.getCode();
                    msg = errorInfo.getMessage();
                }
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode112 + " onAdRenderFailed code:" + code + ";msg:" + msg);
                HXErrorInfo error = new HXErrorInfo(code, msg);
                if (null != interactionListener) {
                    interactionListener.onRenderFail(error);
                }
            }


            public void onRenderSuccess(View view, float width, float height) {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode112 + " onRenderSuccess");
                if (null != interactionListener) {
                    // Passes this wrapper's current view rather than the view argument, so after
                    // destroy the listener receives null.
                    interactionListener.onRenderSuccess(getNativeAdView(), width, height);
                }
            }
        });
    }
}
