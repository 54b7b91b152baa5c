/*
 * Adapts one loaded PTG native express ad to HXUnifiedBaseNativeAdData so callers can lay it out
 * themselves. The constructor caches the ad's advert data and, from that, its app info; the text,
 * image and app-detail getters read these cached objects and return null, 0 or false when they are
 * missing. registerViewForInteraction connects the PTG interaction callbacks to both the owning
 * adapter and the caller's listener, then registers the caller's container and clickable views
 * with the ad.
 */
package com.torrotra.sdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torrotra.sdk.ad.unified.HXImage;
import com.torrotra.sdk.ad.unified.inner.HXUnifiedBaseNativeAdData;
import com.torrotra.sdk.ad.unified.inner.HXUnifiedNativeAdInteractionListener;
import com.ptg.adsdk.lib.interf.NativeAdvertData;
import com.ptg.adsdk.lib.interf.PtgNativeExpressAd;
import com.ptg.adsdk.lib.model.AdError;
import com.ptg.adsdk.lib.model.AppInfo;
import com.ptg.adsdk.lib.model.PtgImageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 平台统一的模板的解析使用的对象
 */
public class PtgUnifiedNativeAdData extends HXUnifiedBaseNativeAdData {
    private Context context;
    private BaseAdAdapter adapter;
    private PtgNativeExpressAd expressAd;
    private NativeAdvertData advertData;
    private AppInfo appInfo;

    /**
     * advertData and appInfo are read once here; a null ad leaves both null, which turns the
     * getters into null returns.
     */
    public PtgUnifiedNativeAdData(Context context, BaseAdAdapter adapter, PtgNativeExpressAd expressAd) {
        this.context = context;
        this.adapter = adapter;
        this.expressAd = expressAd;
        if (expressAd != null) {
            advertData = expressAd.getAdvertData();
        }
        if (advertData != null) {
            appInfo = advertData.getApp();
        }
    }

    @Override
    public void destroy() {
        // Destroys the ad object shared with PtgNativeAdapter and drops context and adapter;
        // advertData and appInfo are kept, so the getters still return cached values.
        if (expressAd != null) {
            expressAd.destroy();
        }
        context = null;
        adapter = null;
    }


    @Override
    public String getActionButtonText() {
        if (null == advertData) {
            return null;
        }
        return advertData.getButtonText();
    }

    //广告平台的logo
    @Override
    public View getAdLogo() {
        // Built from a local drawable looked up by name; when the lookup gives 0 an ImageView with
        // no image is still returned.
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        int resourceId = ResourceUtils.getDrawableId(context, SdkConstants.logoResNameRound);
        if (resourceId != 0) {
            imageView.setImageResource(resourceId);
        }
        return imageView;
    }

    @Override
    public String getAppIcon() {
        if (null == appInfo) {
            return null;
        }
        return appInfo.getIcon_url();
    }

    @Override
    public String getAppIntroduceUrl() {
        if (null == appInfo) {
            return null;
        }
        return appInfo.getFunctionDescUrl();
    }

    @Override
    public String getAppName() {
        if (null == appInfo) {
            return null;
        }
        return appInfo.getName();
    }


    @Override
    public String getAppPackageName() {
        if (null == appInfo) {
            return null;
        }
        return appInfo.getPackage_name();
    }

    @Override
    public String getAppPermissionUrl() {
        if (null == appInfo) {
            return null;
        }
        return appInfo.getPermissionProtocolUrl();
    }

    @Override
    public String getAppPrivacyUrl() {
        if (null == appInfo) {
            return null;
        }
        return appInfo.getPrivacyProtocolUrl();
    }

    @Override
    public String getAppPublisher() {
        if (null == appInfo) {
            return null;
        }
        return appInfo.getDevelopers();
    }

    @Override
    public String getAppVersion() {
        if (null == appInfo) {
            return null;
        }
        return appInfo.getAppVersion();
    }

    @Override
    public String getDesc() {
        if (null == advertData) {
            return null;
        }
        return advertData.getDesc();
    }

    @Override
    public List<HXImage> getImageList() {
        if (null == advertData) {
            return null;
        }
        // Stays null, not an empty list, when there are no images; otherwise each PTG image is
        // copied into a new HXImage in the same order, so two PTG images give a two-element list.
        List<HXImage> list = null;
        List<PtgImageInfo> imageInfoList = advertData.getImageList();
        if (imageInfoList != null && !imageInfoList.isEmpty()) {
            list = new ArrayList<>();
            for (PtgImageInfo image : imageInfoList) {
                HXImage hxImage = new HXImage();
                hxImage.setUrl(image.getImageUrl());
                hxImage.setWidth(image.getWidth());
                hxImage.setHeight(image.getHeight());
                list.add(hxImage);
            }
        }
        return list;
    }

    @Override
    public String getImageUrl() {
        if (null == advertData) {
            return null;
        }
        // Only the first image counts, and a null first entry gives null.
        List<PtgImageInfo> imageInfoList = advertData.getImageList();
        if (imageInfoList != null && !imageInfoList.isEmpty()) {
            PtgImageInfo imageInfo = imageInfoList.get(0);
            if (imageInfo == null) {
                return null;
            }
            return imageInfo.getImageUrl();
        } else {
            return null;
        }
    }

    @Override
    public int getMaterialType() {
        // No advert data gives 0, PTG type 2 gives 3, and any other type gives 1.
        if (null == advertData) {
            return 0;
        }
        if (advertData.getType() != 2) {
            return 1;
        }
        return 3;
    }

    //获取视频播放的view
    @Override
    public View getMediaView() {
        if (expressAd == null) {
            return null;
        }
        return expressAd.getMediaView();
    }

    @Override
    public String getTitle() {
        if (null == advertData) {
            return null;
        }
        return advertData.getTitle();
    }

    @Override
    public boolean isValid() {
        // Only checks that advert data was present at construction.
        if (null == advertData) {
            return false;
        }
        return true;
    }

    @Override
    public void registerViewForInteraction(ViewGroup adContainer, List<View> actionViewList, List<View> dislikeViews, final HXUnifiedNativeAdInteractionListener interactionListener) {
        // Nothing is registered when advert data is missing.
        if (null == advertData) {
            return;
        }
        // The listener is attached before the views are registered, and it replaces any earlier
        // listener on the shared ad.
        expressAd.setExpressInteractionListener(new PtgNativeExpressAd.AdInteractionListener() {
            public void onAdClicked() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode104 + " onAdClicked");
                if (adapter != null) {
                    adapter.notifyAdClicked();
                }
                if (interactionListener != null) {
                    interactionListener.onAdClicked();
                }
            }

            // Dismiss, render failure and render success are only logged; neither the adapter nor
            // the caller's listener hears of them.
            public void onAdDismiss() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode104 + " onAdDismiss");
            }

            public void onAdShow() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode104 + " onAdShow");
                if (adapter != null) {
                    adapter.notifyAdExposed();
                }
                if (interactionListener != null) {
                    interactionListener.onAdExposed();
                }
            }

            public void onRenderFail(AdError adError) {
                // The code stays -1 when no error object is given.
                int code = -1;
                String msg = null;
                if (null != adError) {
                    code = adError.getErrorCode();
                    msg = adError.getMessage();
                }
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode104 + " onRenderFail code:" + code + ";msg:" + msg);
            }

            public void onRenderSuccess(View view) {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode104 + " onRenderSuccess");
            }
        });
        // The fourth argument is passed to the PTG SDK as null.
        expressAd.registerAdvertViews(adContainer, actionViewList, dislikeViews, null);
    }
}
