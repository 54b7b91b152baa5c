/*
 * Adapts a YFNativeAd held by an ExpView to the mediation custom native ad contract. The
 * constructor treats the ad as express when the ExpView already carries a view; otherwise it
 * copies the ad's materials (title, images, video size, app info) into the base class through
 * setAdData. registerView maps the host's views to click types and forwards the SDK's video and
 * interaction events to the mediation callbacks. getVideoView builds the media layout once and
 * caches it, and the video start and end handlers switch that layout between the cover image and
 * the player frame. onDestroy drops the cached view and the context.
 */
package com.pribefen.android.gm.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.nativead.MediationCustomNativeAd;

import com.pribefen.ads.gm.R;
import com.pribefen.android.core.render.api.YFAdVideoPlayConfig;
import com.pribefen.android.core.render.api.YFNativeAd;
import com.pribefen.android.libs.utils.ActivityUtils;
import com.pribefen.android.model.ExpView;
import com.pribefen.android.utils.ScreenUtil;
import com.pribefen.android.utils.ViewUtils;
import com.pribefen.android.utils.YFListUtils;
import com.pribefen.android.utils.YFLog;

import java.util.HashMap;
import java.util.List;

import ad.model.AppInfo2;
import ad.model.AdConfig2;

public class YFNativeAds extends MediationCustomNativeAd {
    private final String TAG = "YFNativeAds";
    private View mExpressView;
    /**
     * Built by getVideoView and read by the video start and end handlers, which do nothing to the
     * layout while it is null.
     */
    private View mMediaView;
    /**
     * Zero means no size was given; render then reports layout constants instead, and setAdData
     * applies only positive values.
     */
    private int mWidth;
    private int mHeight;
    /**
     * Taken from the ad data; zero means unknown, and updMPlayViewStart then falls back to screen
     * width by 190dp.
     */
    private int mVideoWidth;
    private int mVideoHeight;
    /**
     * Set only for video material, as the cover image or the first image; getVideoView loads it
     * into both the blurred and the sharp image views.
     */
    private String imageUrl;

    private boolean isVideo;
    ExpView expView;
    private Context context;

    @Override
    public void registerView(Activity activity, ViewGroup container, List<View> clickView, List<View> creativeView, List<View> imageView, AdConfig2 adConfig) {
        super.registerView(activity, container, clickView, creativeView, imageView, adConfig);
        Log.i(TAG, "registerView " + isVideo);
        YFNativeAd yfNativeAd = expView.getYFNativeAd();
        // Returning here leaves no video or interaction listener set, so no show, click or video
        // callback reaches mediation.
        if (yfNativeAd == null) {
            YFLog.error(TAG + " is null, please check server config");
            return;
        }

        // Click views get 0, creative and image views get 1. A view present in more than one list
        // keeps the last value put, so a view in both clickView and imageView ends up as 1.
        HashMap<View, Integer> map = new HashMap<>();
        if (clickView != null) {
            for (View view : clickView) {
                map.put(view, 0);
            }
        }

        if (creativeView != null) {
            for (View view : creativeView) {
                map.put(view, 1);
            }
        }

        if (imageView != null) {
            for (View view : imageView) {
                map.put(view, 1);
            }
        }

        // On start, the frame is switched to the player before callVideoStart is reported; on
        // completion, the cover image is restored before callVideoCompleted.
        yfNativeAd.setVideoPlayListener(new YFNativeAd.VideoPlayListener() {
            @Override
            public void onVideoPlayComplete() {
                YFLog.debug(TAG+" NativeAd onVideoPlayComplete.");
                updMPlayViewEnd();
            }

            @Override
            public void onVideoPlayError(int errorCode, int extraCode) {
                YFLog.debug(TAG+" NativeAd onVideoPlayError.");
                // The extra code becomes the error message string, for example extraCode 5 gives
                // "5".
                callVideoError(errorCode, "" + extraCode);
            }

            @Override
            public void onVideoPlayPause() {
                callVideoPause();
            }

            @Override
            public void onVideoPlayResume() {
                callVideoResume();
            }

            @Override
            public void onVideoPlayStart() {
                YFLog.debug(TAG+" NativeAd onVideoPlayStart.");
                updMPlayViewStart();
                callVideoStart();
            }
        });

        // Registration uses the current top activity, not the activity passed in; if there is
        // none, nothing is registered and no show or click is reported.
        Activity topActivity = ActivityUtils.getTopActivity();
        Log.i(TAG, "registerView " + topActivity);
        if (null != topActivity) {
            yfNativeAd.registerViewForInteraction(topActivity , container, map, new YFNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(YFNativeAd adInfo) {
                    YFLog.debug(TAG + " NativeAd clicked.");
                    callAdClick();
                }

                @Override
                public void onAdClose(YFNativeAd adInfo) {
                    YFLog.debug(TAG+" NativeAd onAdClose.");
                    // A close from the SDK is reported to mediation as a dislike with code 1 and
                    // reason "close".
                    callDislikeSelected(1, "close");
                }

                @Override
                public void onAdShow(YFNativeAd adInfo) {
                    YFLog.debug(TAG+" NativeAd onAdShow.");
                    callAdShow();
                }

            });
        }
        Log.i(TAG, "registerView end");
    }


    public YFNativeAds(Context context, ExpView expView, int ... size) {
        super();

        boolean isExpress = expView.getView() != null;

        // Exactly four values are expected, the first pair for express and the second pair for
        // native. For example, {300,200,640,360} on a native ad gives 640x360. Any other length
        // leaves both at zero.
        if (size!=null&&size.length == 4) {
            mWidth = isExpress ? size[0] : size[2];
            mHeight = isExpress ? size[1] : size[3];
        }

        this.context = context;
        this.expView = expView;
        this.isVideo = false;
        setExpressAd(isExpress);

        // Express ads render their own view, so no materials are copied.
        if(!isExpress) {
            setAdData(expView.getYFNativeAd());
        }
    }

    private void setAdData(YFNativeAd data) {
        if (data == null) {
            return;
        }

        setTitle(data.getAdTitle());
        setDescription(data.getAdDescription());
        setIconUrl(data.getAppIconUrl());
        setActionText(data.getActionDescription());
        mVideoWidth=data.getVideoWidth();
        mVideoHeight=data.getVideoHeight();
        Log.i(TAG,"setData "+data.getMaterialType()+"|"+mVideoWidth+":"+mVideoHeight);
        // SDK interaction type 1 maps to mediation type 4, with app details read lazily from the
        // data; every other type maps to -1.
        if (data.getInteractionType() == 1) {
            setInteractionType(4);
            setNativeAdAppInfo(new AppInfo2() {
                @Override
                public String getAppName() {
                    return data.getAppName();
                }

                @Override
                public String getAuthorName() {
                    return data.getCorporationName();
                }

                @Override
                public String getFunctionDescUrl() {
                    return data.getIntroductionInfoUrl();
                }

                @Override
                public String getPermissionsUrl() {
                    return data.getPermissionInfoUrl();
                }

                @Override
                public String getPrivacyAgreement() {
                    return data.getAppPrivacyUrl();
                }
            });
        } else {
            setInteractionType(-1);
        }

        // Material type 1 is video: image mode 5, with the video size also used as the image size.
        // The cover image is preferred over the first list image; if both are missing, imageUrl
        // keeps its previous value.
        if (data.getMaterialType()==1) {
            isVideo=true;
            setAdImageMode(5);
            setVideoWidth(mVideoWidth);
            setVideoHeight(mVideoHeight);

            if (!TextUtils.isEmpty(data.getVideoCoverImage())) {
                imageUrl=data.getVideoCoverImage();
            } else if (!YFListUtils.isEmpty(data.getImageList())) {
                imageUrl=data.getImageList().get(0);
            }
            setImageUrl(imageUrl);
            setImageHeight(mVideoHeight);
            setImageWidth(mVideoWidth);

            YFLog.debug(TAG+" is video:");
        } else {
            isVideo=false;
            final List<String> list = data.getImageList();
            // Image mode 3 and the first image are set only when the list is non-empty; otherwise
            // no image fields are set.
            if (!YFListUtils.isEmpty(list)) {
                setAdImageMode(3);
                setImageUrl(list.get(0));

                if(mHeight>0)
                    setImageHeight(mHeight);

                if(mWidth>0)
                    setImageWidth(mWidth);
            }

            YFLog.debug(TAG+" is image:");
        }

    }

    private void updMPlayViewEnd() {
        // Exceptions are printed and swallowed, so a failure here also skips callVideoCompleted.
        try {
            if (mMediaView != null) {
                mMediaView.findViewById(R.id.ad_image_area).setVisibility(View.VISIBLE);
                mMediaView.findViewById(R.id.media_view_frame).setVisibility(View.GONE);
            }
            callVideoCompleted();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updMPlayViewStart() {
        if (mMediaView == null) {
            YFLog.error("updMPlayViewStart but mediaview is null");
            return;
        }
        try {
            // Posting defers the work until the view's queue runs, so the frame height is
            // measured. The null check repeats because onDestroy may have cleared the fields in
            // the meantime.
            mMediaView.post(()->{
                if (mMediaView == null || context == null) {
                    return;
                }
                mMediaView.findViewById(R.id.ad_image_area).setVisibility(View.GONE);
                FrameLayout fl = mMediaView.findViewById(R.id.media_view_frame);

                int width = ScreenUtil.getScreenWidth(context);
                int height = fl.getHeight();

                int rw = mVideoWidth;
                int rh = mVideoHeight;
                // Without a known video size, a screen-wide 190dp area is used as the aspect
                // target.
                if (rw == 0 || rh == 0) {
                    rw = width;
                    rh = ScreenUtil.dip2px(context, 190.0F);
                }

                updateMaterialArea(fl, width, height, rw, rh);
                // The first child is the player view added by getVideoView; centering it keeps a
                // narrowed frame's content in the middle.
                if (fl.getChildAt(0) != null) {
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) fl.getChildAt(0).getLayoutParams();
                    params.gravity = Gravity.CENTER_HORIZONTAL;
                }

                Log.d("YFAds", "width: " + width + ", height: " + height +
                        ", videoWidth: " + rw + ", videoHeight: " + rh);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sizes the view to the target aspect ratio. Ratios are compared as integers scaled by 100.
     * For a container of 1080x600 and a target of 1920x1080, 180 > 177, so the height stays 600
     * and the width becomes 1066. A narrower container keeps its width and derives the height.
     */
    private void updateMaterialArea(View view, int containerW, int containerH, int targetW, int targetH) {
        if (targetW == 0 || targetH == 0) {
            return;
        }
        // Prevents division by zero; a container that is not yet measured is treated as 1px tall.
        if (containerH == 0) {
            containerH = 1;
        }
        //container size
        int cw = containerW;
        int ch = containerH;
        if (cw * 100 / ch > targetW * 100 / targetH) {
            ch = containerH;
            cw = (int) ((double) targetW / targetH * ch);
        } else {
            cw = containerW;
            ch = (int) ((double) targetH / targetW * cw);
        }
        ViewUtils.setViewSize(view, cw, ch);
    }

    @Override
    public View getExpressView() {
        return expView.getView();
    }

    @Override
    public View getVideoView() {
        // Inflated only once; later calls return the cached layout. The player autoplays with type
        // 1 and sound off, and the frame becomes visible only when the SDK returns a player view.
        if(mMediaView==null ){
            mMediaView = LayoutInflater.from(context).inflate(R.layout.yf_gm_item_native_ad, null, false);

            ViewUtils.loadBlurImage(imageUrl,(ImageView) mMediaView.findViewById(R.id.ad_image_blur));
            ViewUtils.loadImage(imageUrl,(ImageView) mMediaView.findViewById(R.id.ad_image));

            YFAdVideoPlayConfig yfAdVideoPlayConfig = new YFAdVideoPlayConfig.Builder()
                    .videoAutoPlayType(1)
                    .videoSoundEnable(false)
                    .build();
            FrameLayout flMediaView = mMediaView.findViewById(R.id.media_view_frame);
            View videoView=null;
            if(expView.getYFNativeAd()!=null){
                videoView =expView.getYFNativeAd().getVideoView(context,yfAdVideoPlayConfig);
            }

            if(videoView!=null){
                flMediaView.setVisibility(View.VISIBLE);
                flMediaView.addView(videoView);
            }
        }
        return mMediaView;
    }


    @Override
    public boolean hasDislike() {
        // Always true, so mediation treats every ad as supporting dislike; a close is reported
        // through callDislikeSelected.
        return true;
    }

    @Override
    public void onDestroy() {
        // The fields are only nulled, so a later getVideoView call would inflate again using the
        // cleared context.
        super.onDestroy();
        if (mExpressView != null) {
            mExpressView = null;
        }
        if (mMediaView != null) {
            mMediaView = null;
        }
        if (context != null) {
            context = null;
        }
    }

    @Override
    public void render() {
        super.render();
        // A missing size is reported as the negative layout constants WRAP_CONTENT for height and
        // MATCH_PARENT for width.
        if(mHeight==0)
            mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        if(mWidth==0)
            mWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        callRenderSuccess(mWidth,mHeight);
    }
}
