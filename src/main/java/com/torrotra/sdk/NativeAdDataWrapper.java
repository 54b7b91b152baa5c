/*
 * Presents an adapter's already-built View as an HXNativeAdData. render does no drawing: it
 * reports success with the stored view when one exists, or failure with initErrorCode when it is
 * null. The interaction listener is kept for render and is also forwarded to the adapter when that
 * adapter is a NativeExpressAdapter3. destroy does nothing.
 */
package com.torrotra.sdk;

import android.view.View;

import com.torrotra.sdk.ad.nativead.inner.HXNativeAdData;
import com.torrotra.sdk.ad.nativead.inner.HXNativeAdInteractionListener;
import com.torrotra.sdk.model.HXErrorInfo;

/**
 * 说明：封装下
 */
public class NativeAdDataWrapper implements HXNativeAdData {
    private BaseAdAdapter adapter;
    private View view;
    private HXNativeAdInteractionListener interactionListener;


    public NativeAdDataWrapper(BaseAdAdapter adapter, View view) {
        this.adapter = adapter;
        this.view = view;
    }



    @Override
    public void setInteractionListener(HXNativeAdInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
        // Only NativeExpressAdapter3 receives the listener directly; other adapter types get no
        // forwarding.
        if(adapter != null && adapter instanceof NativeExpressAdapter3){
            ((NativeExpressAdapter3) adapter).setInteractionListener(interactionListener);
        }
    }



    @Override
    public View getNativeAdView() {
        if (this.view == null) {
            return null;
        }
        return this.view;
    }

    /**
     * Result depends only on whether a view was supplied; without a listener, both outcomes are
     * silent apart from the log.
     */
    @Override
    public void render() {
        if(this.view == null){
            LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode107 + " onRenderFail code:");
            HXErrorInfo errorInfo = new HXErrorInfo(String.valueOf(SdkConstants.initErrorCode), String.valueOf(SdkConstants.initErrorCode));
            if(this.interactionListener != null){
                this.interactionListener.onRenderFail(errorInfo);
            }
            return;
        }

        LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode107 + " onRenderSuccess");
        if(this.interactionListener!= null){
            // Width and height are always reported as 0, 0.
            this.interactionListener.onRenderSuccess(view, 0, 0);
        }

    }

    @Override
    public void destroy() {

    }
}
