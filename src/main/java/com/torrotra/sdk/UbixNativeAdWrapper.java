/*
 * Exposes a third-party NativeAd through HXUnifiedBaseNativeAdData, so callers read title, images,
 * app details and media without touching the SDK types. Most getters pass straight through and
 * return null, 0 or false when no NativeAd was given. registerViewForInteraction attaches the
 * caller's views. It forwards clicks, exposures and exposure failures both to the owning
 * BaseAdAdapter and to the caller's listener. destroy releases the NativeAd and drops the context
 * and adapter references.
 */
package com.torrotra.sdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torrotra.sdk.ad.unified.HXImage;
import com.torrotra.sdk.ad.unified.inner.HXUnifiedBaseNativeAdData;
import com.torrotra.sdk.ad.unified.inner.HXUnifiedNativeAdInteractionListener;
import com.torrotra.sdk.model.HXErrorInfo;
import com.evvolin.ssp.open.AdError;
import com.evvolin.ssp.open.nativee.NativeAd;
import com.evvolin.ssp.open.nativee.UBiXImage;
import com.evvolin.ssp.open.nativee.UBiXNativeInteractionListener;

import java.util.ArrayList;
import java.util.List;

public class UbixNativeAdWrapper extends HXUnifiedBaseNativeAdData{
    /**
     * Used to build the logo view; cleared by destroy.
     */
    private Context context;
    /**
     * Receives the notify calls; it becomes null after destroy, so every callback checks it first.
     */
    private BaseAdAdapter adapter;
    private NativeAd nativeAd;
    public UbixNativeAdWrapper(Context context,BaseAdAdapter adapter,NativeAd nativeAd){
        this.context=context;
        this.nativeAd=nativeAd;
        this.adapter=adapter;
    }

    @Override
    public void destroy() {
        // The SDK ad is destroyed first; dropping the adapter afterwards stops the callbacks below
        // from notifying it.
        if(nativeAd!=null){
            nativeAd.destroy();
        }
        this.context=null;
        this.adapter=null;
    }

    @Override
    public String getActionButtonText() {
        return nativeAd==null?null:nativeAd.getActionButtonText();
    }

    @Override
    public View getAdLogo() {
        // A new ImageView is built on each call. When the drawable named by logoResNameRound is
        // missing (resId 0), the view is returned without an image.
        ImageView imageView=new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        int resId=ResourceUtils.getDrawableId(context, SdkConstants.logoResNameRound);
        if(resId!=0){
            imageView.setImageResource(resId);
        }
        return imageView;
    }

    @Override
    public String getAppIcon() {
        return nativeAd==null?null:nativeAd.getAppIcon();
    }

    @Override
    public String getAppIntroduceUrl() {
        return nativeAd==null?null:nativeAd.getAppIntroduceLink();
    }

    @Override
    public String getAppName() {
        return nativeAd==null?null:nativeAd.getAppName();
    }

    @Override
    public String getAppPackageName() {
        return nativeAd==null?null:nativeAd.getAppPackageName();
    }

    @Override
    public String getAppPermissionUrl() {
        return nativeAd==null?null:nativeAd.getAppPermissionLink();
    }

    @Override
    public String getAppPrivacyUrl() {
        return nativeAd==null?null:nativeAd.getAppPrivacyLink();
    }

    @Override
    public String getAppPublisher() {
        return nativeAd==null?null:nativeAd.getAppPublisher();
    }

    @Override
    public String getAppVersion() {
        return nativeAd==null?null:nativeAd.getAppVersion();
    }

    @Override
    public String getDesc() {
        return nativeAd==null?null:nativeAd.getDesc();
    }

    @Override
    public List<HXImage> getImageList() {
        // Returns null both without an ad and when the SDK's list is null or empty, never an empty
        // list. Each UBiXImage becomes an HXImage with the same URL, width and height.
        if(nativeAd==null){
            return null;
        }
        List<HXImage> imageList=null;
        List<UBiXImage> ubiximageList= nativeAd.getImageList();
        if(ubiximageList!=null&&!ubiximageList.isEmpty()){
            imageList=new ArrayList<>();
            for(UBiXImage ubiXImage:ubiximageList){
                HXImage hxImage=new HXImage();
                hxImage.setUrl(ubiXImage.getUrl());
                hxImage.setWidth(ubiXImage.getWidth());
                hxImage.setHeight(ubiXImage.getHeight());
                imageList.add(hxImage);
            }
        }
        return imageList;
    }

    @Override
    public String getImageUrl() {
        return nativeAd==null?null:nativeAd.getImageUrl();
    }

    @Override
    public int getMaterialType() {
        // The SDK's creative type is returned as-is as the material type, or 0 without an ad.
        return nativeAd==null?0:nativeAd.getCreativeType();
    }

    @Override
    public View getMediaView() {
        return nativeAd==null?null:nativeAd.getMediaView();
    }

    @Override
    public String getTitle() {
        return nativeAd==null?null:nativeAd.getTitle();
    }

    @Override
    public boolean isValid() {
        // Without an ad the data counts as invalid; otherwise validity is the SDK's own.
        return nativeAd==null?false:nativeAd.isValid();
    }

    @Override
    public void registerViewForInteraction(ViewGroup adContainer, List<View> clickableViews, List<View> creativeClickableViews, HXUnifiedNativeAdInteractionListener interactionListener) {
        if(nativeAd==null){
            return;
        }
        // Video is unmuted before the views are registered.
        nativeAd.setVideoMute(false);
        // creativeClickableViews goes in the third slot, so both clickableViews and
        // creativeClickableViews get click handling.
        nativeAd.registerViews(adContainer, clickableViews, creativeClickableViews, new UBiXNativeInteractionListener() {
            @Override
            public void onAdClicked(View view) {
                LogUtil.debug(SdkConstants.logTag,SdkConstants.adCode103+ " onAdClicked");
                // A click goes to the adapter first and then to the caller's listener; either may
                // be null.
                if(adapter!=null){
                    adapter.notifyAdClicked();
                }
                if(interactionListener!=null){
                    interactionListener.onAdClicked();
                }
            }

            @Override
            public void onAdStatusChanged() {

            }

            // A close is only logged; neither the adapter nor the caller's listener is told.
            @Override
            public void onAdClosed() {
                LogUtil.debug(SdkConstants.logTag,SdkConstants.adCode103+ " onAdClosed");
            }

            @Override
            public void onAdExposed() {
                LogUtil.debug(SdkConstants.logTag,SdkConstants.adCode103+ " onAdExposed");
                if(adapter!=null){
                    adapter.notifyAdExposed();
                }
                if(interactionListener!=null){
                    interactionListener.onAdExposed();
                }
            }

            @Override
            public void onAdExposeFailed(AdError adError) {
                // Without an AdError, the failure is reported as code -1 with a null message,
                // giving ("-1", null).
                int code=-1;
                String msg=null;
                if(adError!=null){
                    code=adError.getErrorCode();
                    msg=adError.getErrorMessage();
                }
                LogUtil.debug(SdkConstants.logTag,SdkConstants.adCode103+ " onAdExposeFailed code:"+code+";msg:"+msg);
                HXErrorInfo errorInfo=new HXErrorInfo(String.valueOf(code),msg);
                if(adapter!=null){
                    adapter.notifyExposeFailed(errorInfo);
                }
                if(interactionListener!=null){
                    // Only the adapter receives the HXErrorInfo; the caller's listener gets no
                    // error details.
                    interactionListener.onAdExposedFailed();
                }
            }
        });
    }
}
