/*
 * Wraps one loaded fission native ad behind the unified native-ad data type, so callers read the
 * title, description, images, app details and video view through one interface. Every getter
 * checks the wrapped ad first and returns null (or 0) once it is gone, which is also what isValid
 * reports. registerViewForInteraction turns the ad's show, click and show-failure callbacks into
 * adapter notifications plus listener calls, and empties the container on dislike. destroy ends
 * the ad and drops all three references, after which the getters fall back to their empty results.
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
import com.zm.fissionsdk.api.FissionVideoOption;
import com.zm.fissionsdk.api.interfaces.IFissionNative;

import java.util.ArrayList;
import java.util.List;

/**
 * 裂变信息流广告
 */
public class FissionNativeAdData2 extends HXUnifiedBaseNativeAdData {

    /**
     * Used to build the logo ImageView and the video view; destroy sets it to null.
     */
    private Context context;
    /**
     * Receives exposure, click and expose-failure notifications from the callbacks in
     * registerViewForInteraction; each callback checks it for null because destroy clears it.
     */
    private BaseAdAdapter adapter;
    /**
     * The wrapped ad; null after destroy, and every getter and registerViewForInteraction check it
     * before use.
     */
    private IFissionNative fissionNative;

    public FissionNativeAdData2(Context context, BaseAdAdapter adapter, IFissionNative fissionNative) {
        this.context = context;
        this.adapter = adapter;
        this.fissionNative = fissionNative;
    }

    @Override
    public void destroy() {
        // An exception thrown while destroying the ad is printed instead of propagated to the
        // caller.
        try {
            if (this.fissionNative != null) {
                this.fissionNative.destroy();
            }
            this.fissionNative = null;
            this.context = null;
            this.adapter = null;
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View getAdLogo() {
        // A new ImageView is built on every call, so each caller gets its own logo view instead of
        // a shared one.
        ImageView adLogoIv = new ImageView(context);
        adLogoIv.setScaleType(ImageView.ScaleType.FIT_XY);
        // The round logo drawable is looked up by name; a result of 0 means it was not found, and
        // the view is then returned with no image set.
        int resId = ResourceUtils.getDrawableId(context, SdkConstants.logoResNameRound);
        if (resId != 0) {
            adLogoIv.setImageResource(resId);
        }
        return adLogoIv;
    }

    @Override
    public String getAppIcon() {
        if (fissionNative == null) {
            return null;
        }
        return fissionNative.getAppIcon();
    }

    @Override
    public String getAppIntroduceUrl() {
        if (fissionNative == null) {
            return null;
        }
        // The introduction URL is the ad's function description URL.
        return this.fissionNative.getFunctionDescUrl();
    }

    @Override
    public String getAppName() {
        if (fissionNative == null) {
            return null;
        }
        return this.fissionNative.getAppName();
    }

    @Override
    public String getAppPackageName() {
        if (fissionNative == null) {
            return null;
        }
        return this.fissionNative.getPackageName();
    }

    @Override
    public String getAppPermissionUrl() {
        if (fissionNative == null) {
            return null;
        }
        return this.fissionNative.getPermissionUrl();
    }

    @Override
    public String getAppPrivacyUrl() {
        if (fissionNative == null) {
            return null;
        }
        return this.fissionNative.getPrivacyUrl();
    }

    @Override
    public String getAppPublisher() {
        if (fissionNative == null) {
            return null;
        }
        // The publisher reported here is the ad's developer name.
        return this.fissionNative.getDeveloperName();
    }

    @Override
    public String getAppVersion() {
        if (fissionNative == null) {
            return null;
        }
        return this.fissionNative.getAppVersion();
    }

    @Override
    public String getDesc() {
        if (fissionNative == null) {
            return null;
        }
        return this.fissionNative.getDesc();
    }

    @Override
    public List<HXImage> getImageList() {
        if (fissionNative == null) {
            return null;
        }
        // Each URL string becomes one HXImage carrying only that URL, in the same order; a null or
        // empty source list yields null, not an empty list.
        List<String> list = this.fissionNative.getImageList();
        if (list == null || list.isEmpty()) {
            return null;
        }
        List<HXImage> images = new ArrayList<>();
        for (String item : list) {
            HXImage image = new HXImage();
            image.setUrl(item);
            images.add(image);
        }
        return images;
    }

    @Override
    public String getImageUrl() {
        if (fissionNative == null) {
            return null;
        }
        List<String> list = this.fissionNative.getImageList();
        if (list == null || list.isEmpty()) {
            return null;
        }
        // The first image URL serves as the main image; the list is read from the ad again instead
        // of reusing getImageList.
        return list.get(0);
    }

    @Override
    public int getMaterialType() {
        if (fissionNative == null) {
            return 0;
        }
        // Example: source type 2 returns 1, type 6 returns 1, type 7 returns 3, and an unlisted
        // type such as 5 falls through to 0, the same value a destroyed ad gives.
        int type = this.fissionNative.getMaterialType();
        // 将裂变素材类型映射为统一素材类型
        switch (type) {
            case 1:
            case 2:
                return 1;
            case 3:
                return 2;
            case 4:
            case 7:
                return 3;
            case 6:
                return 1;
        }
        return 0;
    }

    @Override
    public View getMediaView() {
        if (this.fissionNative == null) {
            return null;
        }
        // A default video option is built on each call, and the ad is asked for a video view with
        // the current context.
        FissionVideoOption fissionVideoOption = new FissionVideoOption.Builder().build();
        return this.fissionNative.getVideoView(context, fissionVideoOption);
    }

    @Override
    public String getTitle() {
        if (fissionNative == null) {
            return null;
        }
        return this.fissionNative.getTitle();
    }

    @Override
    public boolean isValid() {
        // Validity only tracks whether an ad reference is held; it does not ask the wrapped ad
        // whether it is still usable.
        return this.fissionNative != null;
    }

    @Override
    public void registerViewForInteraction(ViewGroup group, List<View> clickViews, List<View> creativeViews, HXUnifiedNativeAdInteractionListener interactionListener) {
        if (this.fissionNative == null) {
            return;
        }
        // The click and creative view lists are handed to the ad as given; both click kinds below
        // report the same adapter click and listener click.
        this.fissionNative.setNativeInteractionListener(group, clickViews, creativeViews, null, null, new IFissionNative.NativeInteractionListener() {
            @Override
            public void onShow() {
                // In each callback the adapter is notified before the caller's listener.
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode105 + " onShow");
                if (FissionNativeAdData2.this.adapter != null) {
                    FissionNativeAdData2.this.adapter.notifyAdExposed();
                }
                if (interactionListener != null) {
                    interactionListener.onAdExposed();
                }
            }

            @Override
            public void onClick(View view) {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode105 + " onClick");
                if (FissionNativeAdData2.this.adapter != null) {
                    FissionNativeAdData2.this.adapter.notifyAdClicked();
                }
                if (interactionListener != null) {
                    interactionListener.onAdClicked();
                }
            }

            @Override
            public void onCreativeClick(View view) {
                // Creative clicks are counted exactly like ordinary clicks, so the caller cannot
                // tell the two apart.
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode105 + " onCreativeClick");
                if (FissionNativeAdData2.this.adapter != null) {
                    FissionNativeAdData2.this.adapter.notifyAdClicked();
                }
                if (interactionListener != null) {
                    interactionListener.onAdClicked();
                }
            }

            @Override
            public void onShowFailed(int code, String message) {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode105 + " onShowFailed code:" + code + ";message:" + message);
                if (FissionNativeAdData2.this.adapter != null) {
                    // The numeric failure code becomes a string for HXErrorInfo, while the
                    // caller's listener is told of the failure without any code or message.
                    FissionNativeAdData2.this.adapter.notifyExposeFailed(new HXErrorInfo(String.valueOf(code), message));
                }
                if (interactionListener != null) {
                    interactionListener.onAdExposedFailed();
                }
            }
        });
        // On dislike the whole container is emptied, including any views in it that did not come
        // from the ad; the dislike code and text are ignored.
        this.fissionNative.setDislikeListener(new IFissionNative.DislikeListener() {
            @Override
            public void onDislike(int i, String s) {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode105 + " onDislike");
                if (group != null) {
                    group.removeAllViews();
                }
            }
        });
    }
}
