package com.torrotra.sdk.ad.unified.inner;

import android.view.View;
import android.view.ViewGroup;

import com.torrotra.sdk.ad.unified.HXImage;

import java.util.List;

/**
 * One loaded unified native ad: its material for the publisher's own layout, and the views to register for clicks.
 * Material type: 1 image, 2 images, 3 video.
 */
public interface HXUnifiedNativeAdData {
    String getTitle();

    String getDesc();

    String getImageUrl();

    List<HXImage> getImageList();

    View getAdLogo();

    String getActionButtonText();

    String getAppName();

    String getAppIcon();

    String getAppPublisher();

    String getAppVersion();

    String getAppPackageName();

    String getAppPrivacyUrl();

    String getAppPermissionUrl();

    String getAppIntroduceUrl();

    int getMaterialType();

    View getMediaView();

    void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                    HXUnifiedNativeAdInteractionListener listener);

    boolean isValid();

    void destroy();
}
