/*
 * Wraps an FL NativeAd as a mediation custom native ad, for both template and self-rendered
 * material. The constructor accepts only a non-null ad with an Activity context. It copies the
 * material's text, images and app info into the mediation fields and routes the ad's events to
 * mediation callbacks. Later, registerView or render puts the ad into a NativeAdView, renders and
 * prepares it, and reports success. expressView is built lazily and shared by both paths.
 * onDestroy releases the ad, after which both paths report a render failure.
 */
package com.fl.saas.s2s.gromore;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.nativead.MediationCustomNativeAd;

import com.fl.saas.api.mixNative.NativeAd;
import com.fl.saas.api.mixNative.NativeAdAppInfo;
import com.fl.saas.api.mixNative.NativeAdView;
import com.fl.saas.api.mixNative.NativeEventListener;
import com.fl.saas.api.mixNative.NativeMaterial;
import com.fl.saas.api.mixNative.NativePrepareInfo;
import com.fl.saas.common.util.CommConstant;
import com.fl.saas.common.util.ViewHelper;
import com.fl.saas.config.exception.YdError;
import com.fl.saas.config.utils.LogcatUtil;

import java.util.List;

import ad.model.AppInfo2;
import ad.model.AdConfig2;

public class FLGromoreFeedNativeAd extends MediationCustomNativeAd {
    private static final String TAG = CommConstant.getClassTag("FLGromoreFeedNativeAd", FLGromoreFullVideoLoader.class);
    /**
     * Null when the constructor rejected its input or after onDestroy; registerView, render and
     * checkExpressView all check it first.
     */
    private NativeAd mNativeAd;
    /**
     * Only ever set to an Activity, and only together with mNativeAd, which is what makes the cast
     * in render hold.
     */
    private Context mContext;
    private NativeAdView expressView;
    /**
     * Holds the material's media view in the self-rendered path and is what getVideoView returns;
     * it stays null for template ads.
     */
    private FrameLayout mediaView;
    private boolean hasBackDisplay = false;

    public FLGromoreFeedNativeAd(NativeAd data, Context context) {
        // Any other input fails at construction with a render failure and leaves all fields null.
        if (data != null && context instanceof Activity) {
            mNativeAd = data;
            mContext = context;
            if (data.isNativeExpress()) {//模板
                setExpressAd(true);
            } else {//原生
                setExpressAd(false);
                NativeMaterial nativeMaterial = data.getAdMaterial();
                if (nativeMaterial != null) {
                    View view = nativeMaterial.getAdMediaView();
                    if (view != null) {
                        mediaView = new FrameLayout(context);
                        mediaView.addView(view);
                    }
                    setTitle(nativeMaterial.getTitle());
                    setDescription(nativeMaterial.getDescription());
                    setImageUrl(nativeMaterial.getMainImageUrl());
                    setImageWidth(nativeMaterial.getSize().getWidth());
                    setImageHeight(nativeMaterial.getSize().getHeight());
                    setActionText(nativeMaterial.getCallToAction());
                    setImageList(nativeMaterial.getImageUrlList());
                    setInteractionType(nativeMaterial.isNativeAppAd() ? 4 : 2);
                    // Material ad type 3 maps to image mode 5, type 1 to 2 and type 2 to 4; any
                    // other type is passed on as -1.
                    int imageMode = -1;
                    int imageType = nativeMaterial.getAdType();
                    if (imageType == 3) {
                        imageMode = 5;
                    } else if (imageType == 1) {
                        imageMode = 2;
                    } else if (imageType == 2) {
                        imageMode = 4;
                    }
                    setAdImageMode(imageMode);

                    NativeAdAppInfo nativeAdAppInfo = nativeMaterial.getAdAppInfo();
                    if (nativeAdAppInfo != null) {
                        // App details are copied only for material that carries them; otherwise
                        // the mediation ad has no app info.
                        setNativeAdAppInfo(getMediationNativeAdAppInfo(nativeAdAppInfo));
                    }
                }
            }
            data.setNativeEventListener(new NativeEventListener() {
                @Override
                public void onAdClicked(NativeAdView nativeAdView) {
                    LogcatUtil.d(TAG, "onAdClicked");
                    callAdClick();
                }

                @Override
                public void onAdClose(NativeAdView nativeAdView) {
                    LogcatUtil.d(TAG, "onAdClose");
                    // Closing the ad is reported to the mediation side as a dislike selection with
                    // id -1.
                    callDislikeSelected(-1, "点击关闭");
                }

                @Override
                public void onAdFailed(NativeAdView nativeAdView, YdError ydError) {
                    LogcatUtil.d(TAG, "onAdFailed");
                    callRenderFail(null, ydError.getCode(), ydError.getMsg());
                }

                @Override
                public void onAdImpressed(NativeAdView nativeAdView) {
                    LogcatUtil.d(TAG, "onAdImpressed");
                    // Only the first impression is reported as a show.
                    if (!hasBackDisplay) {
                        hasBackDisplay = true;
                        callAdShow();
                    }
                }

                @Override
                public void onAdVideoEnd(NativeAdView nativeAdView) {
                    LogcatUtil.d(TAG, "onAdVideoEnd");
                    callVideoCompleted();
                }

                @Override
                public void onAdVideoProgress(NativeAdView nativeAdView, long l) {

                }

                @Override
                public void onAdVideoStart(NativeAdView nativeAdView) {
                    LogcatUtil.d(TAG, "onAdVideoStart");
                    callVideoStart();
                }
            });
        } else {
            callRenderFail(null, -1, "context fail,need activity");
        }
    }

    /**
     * Maps the FL app info onto the mediation type field by field. The publisher becomes the
     * author name and the privacy URL becomes the privacy agreement.
     */
    private static AppInfo2 getMediationNativeAdAppInfo(NativeAdAppInfo nativeAdAppInfo) {
        AppInfo2 mediationAdAppInfo = new AppInfo2();
        mediationAdAppInfo.setAppName(nativeAdAppInfo.getAppName());
        mediationAdAppInfo.setAuthorName(nativeAdAppInfo.getPublisher());
        mediationAdAppInfo.setFunctionDescUrl(nativeAdAppInfo.getFunctionUrl());
        mediationAdAppInfo.setPermissionsUrl(nativeAdAppInfo.getAppPermissionUrl());
        mediationAdAppInfo.setPrivacyAgreement(nativeAdAppInfo.getAppPrivacyUrl());
        mediationAdAppInfo.setVersionName(nativeAdAppInfo.getAppVersion());
        return mediationAdAppInfo;
    }

    @Override
    public void registerView(Activity activity, ViewGroup viewGroup,
                             List<View> clickViews, List<View> creativeViews,
                             List<View> detailClickViews, AdConfig2 adDislike) {
        super.registerView(activity, viewGroup, clickViews, creativeViews, detailClickViews, adDislike);

        // The ad view is built once and reused across calls. It is first detached from any earlier
        // parent so it can be attached again.
        if (expressView == null) {
            expressView = new NativeAdView(activity);
        }
        if (mNativeAd != null) {
            ViewHelper.removeParent(expressView);
            // Wrap the given view group in the ad view at its original place
            ViewParent parent = viewGroup.getParent();
            // When the given group has a parent, the ad view is put between the group and that
            // parent: the group moves inside the ad view, and the ad view is added to the parent.
            // A group without a parent is rendered into the ad view as is.
            if (parent instanceof ViewGroup) {
                ViewGroup container = (ViewGroup) parent;
                container.removeView(viewGroup);
                expressView.addView(viewGroup);
                container.addView(expressView);
            }
            mNativeAd.renderAdContainer(expressView, viewGroup);
            NativePrepareInfo nativePrepareInfo = new NativePrepareInfo();
            nativePrepareInfo.setActivity(activity);
            // Click views become the ad's click targets and creative views its call-to-action
            // targets. The detail click views and the dislike config only reach the superclass.
            if (clickViews != null) {
                View[] clickViewArray = clickViews.toArray(new View[0]);
                nativePrepareInfo.setClickView(clickViewArray);
            }
            if (creativeViews != null) {
                View[] ctaViewArray = creativeViews.toArray(new View[0]);
                nativePrepareInfo.setCtaView(ctaViewArray);
            }
            mNativeAd.prepare(nativePrepareInfo);
            callRenderSuccess(-1, -2);
        } else {
            callRenderFail(null, 111, "render fail");
        }
    }

    private void checkExpressView() {
        // Built only once, and only for an ad with material, using the stored context. The media
        // view is added only if it has no parent. In the self-rendered path it already sits in
        // mediaView, so the ad view starts empty.
        if (expressView == null && mNativeAd != null && mNativeAd.getAdMaterial() != null) {
            expressView = new NativeAdView(mContext);
            View adMediaView = mNativeAd.getAdMaterial().getAdMediaView();
            if (adMediaView != null && adMediaView.getParent() == null) {
                expressView.addView(adMediaView);
            }
        }
    }

    @Override
    public View getExpressView() {
        checkExpressView();
        return expressView;
    }

    @Override
    public View getVideoView() {
        return mediaView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mNativeAd != null) {
            mNativeAd.release();
            mNativeAd = null;
        }
    }

    @Override
    public void render() {
        // Unlike registerView, this passes null where registerView passes the host group, sets no
        // click views, and relies on checkExpressView to create the ad view.
        super.render();
        checkExpressView();
        if (mNativeAd != null && expressView != null) {
            mNativeAd.renderAdContainer(expressView, null);
            NativePrepareInfo nativePrepareInfo = new NativePrepareInfo();
            nativePrepareInfo.setActivity((Activity) mContext);
            mNativeAd.prepare(nativePrepareInfo);
            callRenderSuccess(-1, -2);
        } else {
            callRenderFail(null, 111, "render fail");
        }
    }
}
