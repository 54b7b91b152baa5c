/*
 * Exposes one CJRenderNative ad as unified native ad data. Text and image getters read a
 * RenderAdInfo captured at construction, and getMediaView creates the container for video ads.
 * registerViewForInteraction hands the app's layout to the SDK, adds the returned view to the
 * layout's parent and binds video into that container. getMediaView must therefore be called
 * before registerViewForInteraction for a video to be bound. The app detail getters return null
 * for every ad.
 */
package com.torrotra.sdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.torrotra.sdk.ad.unified.HXImage;
import com.torrotra.sdk.ad.unified.inner.HXUnifiedBaseNativeAdData;
import com.torrotra.sdk.ad.unified.inner.HXUnifiedNativeAdInteractionListener;
import com.torrotra.sdk.ling.CJRenderNative;
import com.torrotra.sdk.ling.constants.RenderAdInfo;
import com.torrotra.sdk.ling.listener.CJMediaListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 图文模板数据接口
 */
public class RenderNativeAdData extends HXUnifiedBaseNativeAdData {
    private Context context;
    private BaseAdAdapter adapter;
    /**
     * May be null; in that case renderAdInfo stays null and isValid is false.
     */
    private CJRenderNative renderNative;
    /**
     * Set only by getMediaView for video ads and read by registerViewForInteraction when binding
     * the video.
     */
    private FrameLayout mediaContainer;

    /**
     * Read once in the constructor. A null value makes the content getters return null and
     * getMaterialType return 0.
     */
    private RenderAdInfo renderAdInfo;

    public RenderNativeAdData(Context context, BaseAdAdapter adapter, CJRenderNative renderNative) {
        this.context = context;
        this.adapter = adapter;
        this.renderNative = renderNative;
        if (renderNative != null) {
            renderAdInfo = renderNative.getRenderAdInfo();
        }
    }

    @Override
    public String getTitle() {
        if (renderAdInfo == null) {
            return null;
        }
        return renderAdInfo.getTitle();
    }

    @Override
    public String getDesc() {
        if (renderAdInfo == null) {
            return null;
        }
        return renderAdInfo.getDesc();
    }

    @Override
    public String getImageUrl() {
        if (renderAdInfo == null) {
            return null;
        }
        return renderAdInfo.getImgUrl();
    }

    @Override
    public List<HXImage> getImageList() {
        if (renderAdInfo == null) {
            return null;
        }
        List<String> imgUrls = renderAdInfo.getImgListUrls();
        // No URLs gives null rather than an empty list; otherwise there is one HXImage per URL, in
        // the SDK's order.
        if (imgUrls == null || imgUrls.isEmpty()) {
            return null;
        }
        List<HXImage> adImages = new ArrayList<>();
        for (String imageUrl : imgUrls) {
            HXImage adImage = new HXImage();
            adImage.setUrl(imageUrl);
            adImages.add(adImage);
        }
        return adImages;
    }

    @Override
    public View getAdLogo() {
        // A new view is built on each call. If the round logo drawable is missing, the view is
        // returned without an image.
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        int logoResId = ResourceUtils.getDrawableId(context, SdkConstants.logoResNameRound);
        if (logoResId != 0) {
            imageView.setImageResource(logoResId);
        }
        return imageView;
    }

    @Override
    public String getAppName() {
        return null;
    }

    @Override
    public String getAppIcon() {
        return null;
    }

    @Override
    public String getAppPublisher() {
        return null;
    }

    @Override
    public String getAppVersion() {
        return null;
    }

    @Override
    public String getAppPackageName() {
        return null;
    }

    @Override
    public String getAppPrivacyUrl() {
        return null;
    }

    @Override
    public String getAppPermissionUrl() {
        return null;
    }

    @Override
    public String getAppIntroduceUrl() {
        return null;
    }

    @Override
    public int getMaterialType() {
        if (renderAdInfo == null) {
            return 0;
        }
        // Types 2 and 3 pass through and every other type becomes 1. For example, type 5 yields 1,
        // while a missing info object yields 0 above.
        int adType = renderAdInfo.getAdType();
        if (adType == 2) {
            return 2;
        } else if (adType == 3) {
            return 3;
        }
        return 1;
    }

    @Override
    public View getMediaView() {
        if (renderAdInfo == null) {
            return null;
        }
        int adType = renderAdInfo.getAdType();
        // Only type 3 gets a container. Each call replaces the stored container, so registration
        // binds video into the last one returned.
        if (adType != 3) {
            return null;
        }
        if (context == null) {
            return null;
        }
        mediaContainer = new FrameLayout(context);
        return mediaContainer;
    }

    @Override
    public void registerViewForInteraction(ViewGroup viewGroup, List<View> clickViews, List<View> creativeViews, HXUnifiedNativeAdInteractionListener listener) {
        try {
            if (renderNative == null || viewGroup == null) {
                return;
            }
            // The listener is handed to the adapter before the view checks, so it is set even if
            // registration stops early.
            if (adapter != null && adapter instanceof CjRenderNativeAdapter) {
                ((CjRenderNativeAdapter)adapter).setInteractionListener(listener);
            }
            ViewParent viewParent = viewGroup.getParent();
            // The SDK view is added to this parent, so a layout that is not yet attached to a
            // parent cannot be registered.
            if (viewParent == null) {
                return;
            }
            if (context == null) {
                return;
            }
            if (!(context instanceof Activity)) {
                return;
            }
            // The SDK builds its own view around the app's layout using the given click views;
            // creativeViews are not passed on.
            View sdkView = renderNative.transformView((Activity)context, viewGroup, clickViews);
            if (sdkView == null) {
                return;
            }
            ((ViewGroup)viewParent).addView(sdkView);
            // 需要放到播放器容器中，才会展示视频
            if (mediaContainer != null) {
                // All video callbacks are left empty, so playback events are not forwarded to the
                // interaction listener.
                renderNative.bindMediaView((Activity)context, mediaContainer, new CJMediaListener() {
                    @Override
                    public void onVideoInit() {

                    }

                    @Override
                    public void onVideoLoading() {

                    }

                    @Override
                    public void onVideoReady() {

                    }

                    @Override
                    public void onVideoLoaded(int i) {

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
                    public void onVideoStop() {

                    }

                    @Override
                    public void onVideoCompleted() {

                    }

                    @Override
                    public void onVideoError(String s, String s1) {

                    }

                    @Override
                    public void onVideoClicked() {

                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isValid() {
        // Only checks that an SDK object was given at construction; it does not check whether the
        // ad was shown or destroyed.
        return renderNative != null;
    }

    @Override
    public void destroy() {
        // Only the context and adapter are dropped. renderNative and renderAdInfo stay, so the
        // text getters still answer after destroy.
        context = null;
        adapter = null;
    }
}
