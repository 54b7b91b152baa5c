/*
 * Adapts one FL NativeAd to HXNativeAdData. setInteractionListener should be called before render.
 * It stores the listener that render reports to, and it registers an SDK event listener that
 * forwards clicks, closes and impressions to the owning adapter and to the caller. render accepts
 * only express ads in an Activity context. It wraps the material's media view in a NativeAdView,
 * registers the container, prepares the ad with the Activity and reports success with that view.
 * After destroy, render and setInteractionListener do nothing.
 */
package com.torrotra.sdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.torrotra.sdk.ad.nativead.inner.HXNativeAdData;
import com.torrotra.sdk.ad.nativead.inner.HXNativeAdInteractionListener;
import com.fl.saas.api.mixNative.NativeAd;
import com.fl.saas.api.mixNative.NativeAdView;
import com.fl.saas.api.mixNative.NativeEventListener;
import com.fl.saas.api.mixNative.NativeMaterial;
import com.fl.saas.api.mixNative.NativePrepareInfo;
import com.fl.saas.config.exception.YdError;
import com.torrotra.sdk.model.HXErrorInfo;

public class FlNativeAdData implements HXNativeAdData {

    /**
     * Cleared by destroy, so the callbacks below read it through getAdapter and skip it when it is
     * null.
     */
    private BaseAdAdapter adapter;
    private Context context;
    private NativeAd nativeAd;
    private NativeAdView adView;

    /**
     * Set only by setInteractionListener. If it stays null, every render result is dropped
     * silently.
     */
    private HXNativeAdInteractionListener interactionListener;

    public FlNativeAdData(BaseAdAdapter adapter,Context context,NativeAd nativeAd){
        this.adapter = adapter;
        this.context = context;
        this.nativeAd = nativeAd;
    }

    @Override
    public void destroy() {
        if(nativeAd == null){
            return;
        }
        try{
            nativeAd.release();
            nativeAd = null;
            adapter = null;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public View getNativeAdView() {
        // Null until render reaches the NativeAdView creation.
        if(adView == null){
            return null;
        }
        return adView;
    }

    @Override
    public void render() {
        try{
            if(nativeAd == null){
                return;
            }
            // Self-rendered ads are rejected. activityErrorCode, as a string, fills both the code
            // and the message.
            if(!nativeAd.isNativeExpress()){
                if(interactionListener != null){
                    interactionListener.onRenderFail(new HXErrorInfo(SdkConstants.activityErrorCode + "", SdkConstants.activityErrorCode + ""));
                }
                return;
            }
            if(!(context instanceof Activity)){
                if(interactionListener != null){
                    interactionListener.onRenderFail(new HXErrorInfo(SdkConstants.activityErrorCode + "",SdkConstants.activityErrorCode + ""));
                }
                return;
            }
            if(!nativeAd.isReady()){
                if(interactionListener != null){
                    interactionListener.onRenderFail(new HXErrorInfo(SdkConstants.adInvalidErrorCode,"ad is not valid"));
                }
                return;
            }
            // The view is assigned before the material checks. A render that fails below still
            // leaves an empty NativeAdView for getNativeAdView.
            adView = new NativeAdView(context);
            NativeMaterial adMaterial = nativeAd.getAdMaterial();
            if(adMaterial == null){
                if(interactionListener != null){
                    interactionListener.onRenderFail(new HXErrorInfo(SdkConstants.initErrorCode + "",SdkConstants.initErrorCode + ""));
                }
                return;
            }
            View view = adMaterial.getAdMediaView();
            if(view == null){
                if(interactionListener != null){
                    interactionListener.onRenderFail(new HXErrorInfo(SdkConstants.initErrorCode + "",SdkConstants.initErrorCode + ""));
                }
                return;
            }
            // The media view fills the container's width and wraps its height.
            adView.addView(view,new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT));

            // The container is registered once it holds the media view. prepare then receives the
            // Activity that the earlier check guaranteed.
            nativeAd.renderAdContainer(adView, null);
            NativePrepareInfo nativePrepareInfo = new NativePrepareInfo();
            nativePrepareInfo.setActivity((Activity) context);
            nativeAd.prepare(nativePrepareInfo);
            LogUtil.debug(SdkConstants.logTag,SdkConstants.adCode114 + " onRenderSuccess");
            if(interactionListener != null){
                // The width and height are reported as 0 and 0, not measured sizes.
                interactionListener.onRenderSuccess(adView,0,0);
            }
        }catch (Exception e){
            e.printStackTrace();
            if(interactionListener != null){
                // Any exception is reported with initErrorCode and the exception's message.
                interactionListener.onRenderFail(new HXErrorInfo(SdkConstants.initErrorCode + "",e.getMessage()));
            }
        }
    }

    @Override
    public void setInteractionListener(final HXNativeAdInteractionListener listener) {
        // On a destroyed ad the listener is not stored, so later render calls also return without
        // reporting.
        if(nativeAd == null){
            return;
        }
        try{
            interactionListener = listener;

            // Each call replaces the SDK listener. The callbacks use the captured listener
            // parameter, not the field.
            nativeAd.setNativeEventListener(new NativeEventListener() {
                @Override
                public void onAdVideoStart(NativeAdView adView) {
                }

                @Override
                public void onAdVideoProgress(NativeAdView adView,long progress) {
                }

                @Override
                public void onAdVideoEnd(NativeAdView adView) {
                }

                @Override
                public void onAdClicked(NativeAdView adView) {
                    LogUtil.debug(SdkConstants.logTag,SdkConstants.adCode114 + " onAdClicked");
                    if(getAdapter() != null){
                        getAdapter().notifyAdClicked();
                    }
                    if(listener != null){
                        listener.onAdClicked();
                    }
                }

                @Override
                public void onAdClose(NativeAdView adView) {
                    LogUtil.debug(SdkConstants.logTag,SdkConstants.adCode114 + " onAdClose");
                    if(getAdapter() != null){
                        getAdapter().notifyAdClosed();
                    }
                    if(listener != null){
                        listener.onAdClosed();
                    }
                }

                @Override
                public void onAdFailed(NativeAdView adView, YdError error) {
                    String code = null;
                    String message = null;
                    if(error != null){
                        code = error.getCode()+"";
                        message = error.getMsg();
                    }
                    LogUtil.debug(SdkConstants.logTag,SdkConstants.adCode114 + " onLoadFail code:" + code + ";message:" + message);
                    if(listener != null){
                        listener.onRenderFail(new HXErrorInfo(code,message));
                    }
                }

                @Override
                public void onAdImpressed(NativeAdView adView) {
                    LogUtil.debug(SdkConstants.logTag,SdkConstants.adCode114 + " onAdImpressed");
                    if(getAdapter() != null){
                        getAdapter().notifyAdExposed();
                    }
                    if(listener != null){
                        listener.onAdExposed();
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private BaseAdAdapter getAdapter(){
        return adapter;
    }


}
