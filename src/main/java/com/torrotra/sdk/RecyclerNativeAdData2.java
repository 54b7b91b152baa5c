/*
 * Wraps one RecyclerAdData item as HXNativeAdData. setInteractionListener registers SDK callbacks
 * that forward exposure, click and close to both the owning adapter and the caller's listener, and
 * pass render outcomes to the listener only. render then renders template ads on the Activity
 * context and reports its own precondition and exception failures through the stored listener.
 * After destroy, every method returns early.
 */
package com.torrotra.sdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.torrotra.sdk.ad.nativead.inner.HXNativeAdData;
import com.torrotra.sdk.ad.nativead.inner.HXNativeAdInteractionListener;
import com.torrotra.sdk.ling.core.ad.recycler.ExpressMediaListener;
import com.torrotra.sdk.ling.core.ad.recycler.FeedExpressAdInteractionListener;
import com.torrotra.sdk.ling.core.ad.recycler.RecyclerAdData;
import com.torrotra.sdk.model.HXErrorInfo;

public class RecyclerNativeAdData2 implements HXNativeAdData {

    /**
     * Cleared by destroy, so callbacks that fire afterwards skip the base notifications.
     */
    private BaseAdAdapter adapter;
    private RecyclerAdData recyclerAdData;
    private Context context;

    public RecyclerNativeAdData2(BaseAdAdapter adapter, Context context,
                                 RecyclerAdData recyclerAdData) {
        this.adapter = adapter;
        this.context = context;
        this.recyclerAdData = recyclerAdData;
    }

    @Override
    public View getNativeAdView() {
        // Returns the SDK's express view, or null after destroy.
        if (recyclerAdData == null) return null;
        return recyclerAdData.getExpressView();
    }

    @Override
    public void render() {
        try{
            if (recyclerAdData == null) return;
            // 只渲染模板广告
            boolean b = recyclerAdData.isNativeExpress();
            // Non-template ads are skipped silently, with no success or failure callback.
            if (!b) return;
            // Rendering needs an Activity. Otherwise activityErrorCode fills both code and message
            // of a render failure, which is sent only if a listener was set.
            if (!(context instanceof Activity)) {
                HXNativeAdInteractionListener listener = interactionListener;
                if (listener != null) {
                    listener.onRenderFail(new HXErrorInfo(String.valueOf(SdkConstants.activityErrorCode),
                            String.valueOf(SdkConstants.activityErrorCode)));
                }
                return;
            }
            recyclerAdData.render((Activity) context);
        } catch (Exception e){
            e.printStackTrace();
            // Exceptions are reported with initErrorCode and the exception text, again only when a
            // listener is set.
            if (interactionListener != null) {
                interactionListener.onRenderFail(new HXErrorInfo(String.valueOf(SdkConstants.initErrorCode), e.getMessage()));
            }
        }
    }

    /**
     * Set only by setInteractionListener; render reads it to report its own failures.
     */
    private HXNativeAdInteractionListener interactionListener;

    @Override
    public void setInteractionListener(HXNativeAdInteractionListener listener) {
        // With no data, the call does nothing and the listener is not stored, so render cannot
        // report its failures.
        if (recyclerAdData == null) return;
        try{
            this.interactionListener = listener;
            recyclerAdData.setExpressAdInteractionListener(new FeedExpressAdInteractionListener() {
                @Override
                public void onAdExposure() {
                    LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode102 +
                            " onAdExposure");
                    if (adapter != null) adapter.notifyAdExposed();
                    // The callbacks use the captured listener argument, not the field. A later
                    // call registers a fresh SDK listener with the new argument.
                    if (listener != null)listener.onAdExposed();
                }

                @Override
                public void onAdClicked() {
                    LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode102 +
                            " onAdClicked");
                    if (adapter != null) adapter.notifyAdClicked();
                    if (listener != null)listener.onAdClicked();
                }

                @Override
                public void onAdClosed() {
                    LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode102 +
                            " onAdClosed");
                    if (adapter != null) adapter.notifyAdClosed();
                    if (listener != null)listener.onAdClosed();
                }

                @Override
                public void onRenderSuccess() {
                    LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode102 +
                            " onRenderSuccess");
                    // Render success passes the express view, with width and height given as 0.
                    if (listener != null)listener.onRenderSuccess(getNativeAdView(),
                            0, 0);
                }

                @Override
                public void onRenderError(int code, String message) {
                    LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode102 +
                            " onRenderError code:" + code + ";msg:" + message);
                    // The int code is passed on as text, so 3 becomes "3".
                    if (listener != null) listener.onRenderFail(new HXErrorInfo(code + "", message));
                }
            });

            //模板视频播放回调
            recyclerAdData.setExpressMediaListener(new ExpressMediaListener() {
                // Video events are received but not forwarded to the adapter or the listener.
                @Override
                public void onVideoLoaded() {

                }

                @Override
                public void onVideoError(int i, String s) {

                }

                @Override
                public void onVideoStart() {

                }

                @Override
                public void onVideoPause() {

                }

                @Override
                public void onVideoResume() {

                }

                @Override
                public void onVideoCompleted() {

                }
            });
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void destroy() {
        if (recyclerAdData == null) return;
        try{
            // The SDK item is destroyed before the references are cleared; if destroy throws, both
            // references stay set.
            recyclerAdData.destroy();
            recyclerAdData = null;
            adapter = null;
        } catch (Exception e){
            e.printStackTrace();
        }
    }


}
